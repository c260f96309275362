/*
 * Asks the bank for the receipt files of the ebill keys in the request's "downloadReceiptNos"
 * entry. The request is GET {url}/download/ACC_NO/KEY,KEY..., and the bank answers one file path
 * a line. The response's data is a list of ReceiptInfo with only filePath set, in answer order.
 */
package kd.ebg.receipt.banks.cdb.ccip.service.receipt.api;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.receipt.business.receipt.bank.ReceiptInfo;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

public class BankReceiptDownloadRequestImpl {

    public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
        List<String> keys = (List<String>) request.getParamsMap().get("downloadReceiptNos");
        List<ReceiptInfo> files = new ArrayList<>(16);
        for (String filePath : BankHttp.get("/download/" + request.getAccNo() + "/" + String.join(",", keys))) {
            ReceiptInfo receiptInfo = new ReceiptInfo();
            receiptInfo.setFilePath(filePath);
            files.add(receiptInfo);
        }
        BankReceiptResponseEB response = new BankReceiptResponseEB();
        response.setData(files);
        return response;
    }
}
