/*
 * Tests ReceiptFetchListImpl against BankServer on a loopback port: match must accept only
 * PROCESSING tasks, createFileName must join parts and number repeats through a shared count map,
 * and doBiz must list one downloaded file per receipt that has an ebill key. doBiz reaches the
 * server only through the cdb.ccip.url property, so the test sets it before the call.
 */
package kd.ebg.receipt.banks.cdb.ccip.service.receipt.fetch;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bank.BankServer;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReceiptFetchListImplTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static BankReceiptHandleRequest task(String accNo, String date, Integer status) {
        BankReceiptHandleRequest request = new BankReceiptHandleRequest();
        request.setAccNo(accNo);
        request.setTransDate(LocalDate.parse(date));
        request.setTaskStatus(status);
        return request;
    }

    @Test
    public void matchTakesOnlyProcessingTasks() {
        ReceiptFetchListImpl handle = new ReceiptFetchListImpl();
        assertTrue(handle.match(task("A1", "2026-12-01", TaskStatus.PROCESSING.getId())));
        assertFalse(handle.match(task("A1", "2026-12-01", TaskStatus.PROCESSING.getId() + 1)));
        assertFalse(handle.match(task("A1", "2026-12-01", null)));
        // A null task is expected to give false rather than an exception.
        assertFalse(handle.match(null));
    }

    @Test
    public void createFileNameJoinsPartsAndNumbersRepeats() {
        Map<String, Integer> countMap = new HashMap<>();
        LocalDate date = LocalDate.of(2026, 12, 1);
        // The same countMap is reused across the loop, so the first name has an empty suffix and
        // the second and third repeats get 0001 and 0002.
        for (String suffix : new String[] {"", "0001", "0002"}) {
            assertEquals("A1_20261201_R1_1.00_C_O1_" + suffix + ".pdf",
                    ReceiptFetchListImpl.createFileName("A1", date, "R1", "1.00", "C", "O1", countMap));
        }
        // A null part is expected as the text null, and since that makes a new name it takes no
        // suffix.
        assertEquals("A1_20261201_null_1.00_C_O1_.pdf",
                ReceiptFetchListImpl.createFileName("A1", date, null, "1.00", "C", "O1", countMap));
    }

    @Test
    public void doBizListsEachDownloadedReceipt() throws Exception {
        // Of these lines, R3 and R4 have no ebill key, the A2 line is another account and the
        // 20261202 line another date, so only R1 twice and R2 should come back, in data file
        // order.
        List<String> lines = List.of("A1|20261201|R3|O3|3.00||C", "A1|20261201|R1|O1|1.00|K1|C",
                "A1|20261201|R1|O1|1.00|K2|C", "A1|20261201|R2|O2|2.00|K3|D", "A2|20261201|R9|O9|9.00|K9|C",
                "A1|20261202|R8|O8|8.00|K8|C", "A1|20261201|R4|O4|4.00||C");
        Path data = Files.write(folder.newFile().toPath(), lines);
        HttpServer server = BankServer.start(0, data, folder.newFolder().toPath());
        // Port 0 lets the system pick a free port, which is read back here to build the address.
        System.setProperty("cdb.ccip.url", "http://localhost:" + server.getAddress().getPort());
        try {
            ReceiptFetchListImpl handle = new ReceiptFetchListImpl();
            List<DownloadListDetail> list = (List<DownloadListDetail>) handle.doBiz(task("A1", "2026-12-01", 1)).getData();
            String[] names = {"A1_20261201_R1_1.00_C_O1_.pdf", "A1_20261201_R1_1.00_C_O1_0001.pdf", "A1_20261201_R2_2.00_D_O2_.pdf"};
            assertEquals(names.length, list.size());
            for (int i = 0; i < names.length; i++) {
                assertEquals(names[i], list.get(i).getFileName());
                // BankServer writes each matching data line into KEY.pdf, and i + 1 skips the
                // keyless R3 line at index 0.
                assertEquals(lines.get(i + 1), Files.readString(Path.of(list.get(i).getFileLink())));
            }
            // A date with no data lines must raise ReceiptException carrying exactly this message.
            ReceiptException e = assertThrows(ReceiptException.class, () -> handle.doBiz(task("A1", "2026-12-03", 1)));
            assertEquals("没有回单记录", e.getMessage());
        } finally {
            server.stop(0);
        }
    }
}
