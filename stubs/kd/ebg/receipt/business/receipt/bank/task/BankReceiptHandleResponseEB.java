// Stands in for the host framework's result of a receipt task handler.
package kd.ebg.receipt.business.receipt.bank.task;

import lombok.Getter;

@Getter
public class BankReceiptHandleResponseEB {
    private Object data;

    public static BankReceiptHandleResponseEB success(Object data) {
        BankReceiptHandleResponseEB response = new BankReceiptHandleResponseEB();
        response.data = data;
        return response;
    }
}
