// Stands in for the host framework's download list service; the project calls none of its members.
package kd.ebg.receipt.common.framework.services.receipt;

public class DownloadListDetailService {
}
