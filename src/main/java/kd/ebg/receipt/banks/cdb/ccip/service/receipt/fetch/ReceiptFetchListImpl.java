/*
 * Builds the list of receipt files to download for one account and transaction date. doBiz asks
 * the bank for the receipt list, then requests the files in batches keyed by each entry's ebill
 * key. It copies the list fields onto the returned file entries by position and turns each one
 * into a DownloadListDetail with a generated file name. One count map is shared across all
 * createFileName calls within a single doBiz run, so repeated names get a numeric suffix. match
 * accepts only tasks in PROCESSING status, and doBiz calls init itself before doing anything else.
 */
package kd.ebg.receipt.banks.cdb.ccip.service.receipt.fetch;

import com.google.common.collect.Maps;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.receipt.banks.cdb.ccip.service.receipt.api.BankReceiptDownloadRequestImpl;
import kd.ebg.receipt.banks.cdb.ccip.service.receipt.api.BankReceiptInfoRequestImpl;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.ReceiptInfo;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class ReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptFetchListImpl.class);
    /**
     * Set only by init, which takes the bean from the Spring context; it stays null until then.
     */
    public DownloadListDetailService downloadListDetailService;

    public ReceiptFetchListImpl() {
    }

    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    public String getDeveloper() {
        return "kingdee";
    }

    public String getBizCode() {
        return "RECEIPT_FETCHLIST";
    }

    public String getBizDesc() {
        return "";
    }

    /**
     * Accepts only a non-null request whose task status equals the PROCESSING id; a missing status
     * is rejected rather than unboxed.
     */
    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) return false;
        Integer status = request.getTaskStatus();
        if (status == null) return false;
        if (status != TaskStatus.PROCESSING.getId()) return false;
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        init(request);
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        List<DownloadListDetail> result = new ArrayList<>(16);
        // 获取回单清单
        BankReceiptInfoRequestImpl bankReceiptInfoRequest = new BankReceiptInfoRequestImpl();
        // Each entry carries the ebill key used for downloading and the fields that are later
        // copied onto the file entries.
        List<ReceiptInfo> receiptInfoList = bankReceiptInfoRequest.queryReceiptList(accNo, transDate);
        int count = 0;

        // The batch size is one, so each pass of the loop sends at most one key.
        int DOWNLOAD_RECEIPTLIST_SIZE = 1;
        List<ReceiptInfo> fileInfoNodeList = new ArrayList<>(16);
        // 获取回单
        BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder().accNo(accNo).transDate(transDate).build();

        // 按批次下载回单，每批最多 DOWNLOAD_RECEIPTLIST_SIZE 张
        do {
            List<String> downloadReceiptNo = new ArrayList<>(16);
            // The inner loop stops at the batch size or at the end of the list. count advances
            // even for entries without a key, so those entries are skipped, not retried. The
            // do-while runs once even when the list is empty, and then downloads nothing.
            for (int i = 0; i < DOWNLOAD_RECEIPTLIST_SIZE && count < receiptInfoList.size(); i++) {
                ReceiptInfo receiptNode = receiptInfoList.get(count);
                if (!EBGStringUtils.isEmpty(receiptNode.getEbillKey())) {
                    downloadReceiptNo.add(receiptNode.getEbillKey());
                }
                count++;
            }
            // A batch made only of keyless entries sends no request.
            if (downloadReceiptNo.size() != 0) {
                Map<String, Object> paramMap = Maps.newHashMapWithExpectedSize(1);
                paramMap.put("downloadReceiptNos", downloadReceiptNo);
                bankReceiptRequest.setParamsMap(paramMap);
                BankReceiptDownloadRequestImpl bankReceiptDownloadRequest = new BankReceiptDownloadRequestImpl();
                BankReceiptResponseEB bankReceiptResponseEB = bankReceiptDownloadRequest.doBiz(bankReceiptRequest);
                // The response data is read as a list of ReceiptInfo holding file paths, and is
                // appended in batch order.
                List<ReceiptInfo> fileNames = (List<ReceiptInfo>) bankReceiptResponseEB.getData();
                fileInfoNodeList.addAll(fileNames);
            }
        } while (count < receiptInfoList.size());

        // 消息映射：按下标把清单信息写入下载结果
        // Entries without a key got no file, so they are dropped before the pairing.
        receiptInfoList.removeIf(receiptNode -> EBGStringUtils.isEmpty(receiptNode.getEbillKey()));
        for (int i = 0; i < receiptInfoList.size(); i++) {
            // Entries are paired by index: keyed list entry i feeds file entry i, and list entries
            // past the number of downloaded files are ignored. For example, three list entries and
            // two files leave the third entry unused.
            if (i < fileInfoNodeList.size()) {
                ReceiptInfo receiptNode = receiptInfoList.get(i);
                if (null != receiptNode) {
                    fileInfoNodeList.get(i).setReceiptNo(receiptNode.getReceiptNo());
                    fileInfoNodeList.get(i).setOppAccNo(receiptNode.getOppAccNo());
                    fileInfoNodeList.get(i).setAmount(receiptNode.getAmount());
                    fileInfoNodeList.get(i).setEbillKey(receiptNode.getEbillKey());
                    fileInfoNodeList.get(i).setExplanation(receiptNode.getExplanation());
                }
            }
        }
        // Shared by every file name built in this call, so that duplicate names are numbered.
        Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(1);
        for (ReceiptInfo receiptInfo : fileInfoNodeList) {
            String receiptNo = receiptInfo.getReceiptNo();
            String amount = receiptInfo.getAmount();
            // The explanation field is passed as the cdFlag part of the name.
            String cdFlag = receiptInfo.getExplanation();
            String oppAccNO = receiptInfo.getOppAccNo();
            String fileName = createFileName(accNo, transDate, receiptNo, amount, cdFlag, oppAccNO, countMap);
            // The file path from the download response becomes the link.
            String fileLink = receiptInfo.getFilePath();
            DownloadListDetail downloadListDetail = new DownloadListDetail();
            downloadListDetail.setFileLink(fileLink);

            downloadListDetail.setFileName(fileName);
            result.add(downloadListDetail);
        }
        // An empty list from the bank, or no downloaded files, ends in a ReceiptException with a
        // localized message.
        if (result.size() == 0) {
            throw new ReceiptException(ResManager.loadKDString("没有回单记录", "ReceiptFetchListImpl_0", "ebg-receipt-banks-cdb-ccip", new Object[0]));
        }
        return BankReceiptHandleResponseEB.success(result);
    }

    /**
     * Joins the account, the date as yyyyMMdd, the receipt number, the amount, cdFlag and the
     * opposite account, each followed by "_", then adds ".pdf". A null part is appended as "null".
     */
    public static String createFileName(String accNo, LocalDate transDate,
                                        String receiptNo, String amount, String cdFlag, String oppAccNO, Map<String, Integer> countMap
    ) {
        StringBuilder sb = new StringBuilder();
        sb.append(accNo)
                .append("_")
                .append(transDate.format(DateTimeFormatter.BASIC_ISO_DATE))
                .append("_")
                .append(receiptNo)
                .append("_")
                .append(amount)
                .append("_")
                .append(cdFlag)
                .append("_")
                .append(oppAccNO)
                .append("_");

        // 同名文件追加序号以区分
        if (countMap.containsKey(sb.toString())) {
            // The prefix is the map key. Its first use stores 0 and adds no suffix, and each later
            // use adds a four-digit counter. For example, the same prefix three times gives
            // prefix.pdf, prefix0001.pdf and prefix0002.pdf.
            int recount = countMap.get(sb.toString());
            countMap.put(sb.toString(), (recount + 1));
            sb.append(String.format("%04d", (recount + 1)));
        } else {
            countMap.put(sb.toString(), 0);
        }
        // The extension is added after the key lookup, so it is not part of the key.
        sb.append(".pdf");


        return sb.toString();
    }

}
