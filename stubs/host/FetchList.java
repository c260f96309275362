// One short example that does the host framework's part: it hands one task to ReceiptFetchListImpl.
package host;

import java.time.LocalDate;
import java.util.List;

import kd.ebg.receipt.banks.cdb.ccip.service.receipt.fetch.ReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

/** FetchList ACC_NO yyyy-MM-dd [TASK_STATUS_ID]; the status defaults to PROCESSING's id. */
public class FetchList {

    public static void main(String[] args) {
        BankReceiptHandleRequest request = new BankReceiptHandleRequest();
        request.setAccNo(args[0]);
        request.setTransDate(LocalDate.parse(args[1]));
        request.setTaskStatus(args.length > 2 ? Integer.valueOf(args[2]) : TaskStatus.PROCESSING.getId());
        ReceiptFetchListImpl handle = new ReceiptFetchListImpl();
        if (!handle.match(request)) {
            System.out.println(handle.getBizCode() + " does not take a task of status " + request.getTaskStatus());
            return;
        }
        try {
            for (DownloadListDetail detail : (List<DownloadListDetail>) handle.doBiz(request).getData()) {
                System.out.println(detail.getFileName() + "  " + detail.getFileLink());
            }
        } catch (ReceiptException e) {
            System.out.println(e.getMessage());
        }
    }
}
