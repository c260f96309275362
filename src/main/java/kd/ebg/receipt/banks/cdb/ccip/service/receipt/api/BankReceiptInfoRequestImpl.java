/*
 * Asks the bank for the receipt list of one account and transaction date. The request is
 * GET {url}/list/ACC_NO/yyyyMMdd, and each answer line receiptNo|oppAccNo|amount|ebillKey|explanation
 * becomes one ReceiptInfo. An empty field stays empty, so a receipt without an ebill key has "".
 */
package kd.ebg.receipt.banks.cdb.ccip.service.receipt.api;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.receipt.business.receipt.bank.ReceiptInfo;

public class BankReceiptInfoRequestImpl {

    public List<ReceiptInfo> queryReceiptList(String accNo, LocalDate transDate) {
        List<ReceiptInfo> receiptInfoList = new ArrayList<>(16);
        for (String line : BankHttp.get("/list/" + accNo + "/" + transDate.format(DateTimeFormatter.BASIC_ISO_DATE))) {
            String[] fields = line.split("\\|", -1);
            ReceiptInfo receiptInfo = new ReceiptInfo();
            receiptInfo.setReceiptNo(fields[0]);
            receiptInfo.setOppAccNo(fields[1]);
            receiptInfo.setAmount(fields[2]);
            receiptInfo.setEbillKey(fields[3]);
            receiptInfo.setExplanation(fields[4]);
            receiptInfoList.add(receiptInfo);
        }
        return receiptInfoList;
    }
}
