// Stands in for the host framework's entry of a receipt download list.
package kd.ebg.receipt.common.model.receipt;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DownloadListDetail {
    private String fileLink;
    private String fileName;
}
