// Stands in for the host framework's answer of the bank's receipt service.
package kd.ebg.receipt.business.receipt.bank.frontProxy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BankReceiptResponseEB {
    private Object data;
}
