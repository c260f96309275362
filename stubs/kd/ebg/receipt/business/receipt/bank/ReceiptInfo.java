// Stands in for the host framework's ReceiptInfo: one receipt as the bank lists or downloads it.
package kd.ebg.receipt.business.receipt.bank;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ReceiptInfo {
    private String receiptNo;
    private String oppAccNo;
    private String amount;
    private String ebillKey;
    private String explanation;
    private String filePath;
}
