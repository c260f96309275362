/*
 * Sends one GET to the bank's receipt service and returns the answer's lines. The service's
 * address is the system property cdb.ccip.url, such as http://localhost:8080. An I/O failure
 * goes up as an UncheckedIOException.
 */
package kd.ebg.receipt.banks.cdb.ccip.service.receipt.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

class BankHttp {

    static List<String> get(String path) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new URL(System.getProperty("cdb.ccip.url") + path).openStream(), StandardCharsets.UTF_8))) {
            return reader.lines().collect(Collectors.toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
