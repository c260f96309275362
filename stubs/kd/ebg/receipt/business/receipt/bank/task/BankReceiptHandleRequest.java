// Stands in for the host framework's receipt task, as it hands it to a handler.
package kd.ebg.receipt.business.receipt.bank.task;

import java.time.LocalDate;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BankReceiptHandleRequest {
    private String accNo;
    private LocalDate transDate;
    private Integer taskStatus;
}
