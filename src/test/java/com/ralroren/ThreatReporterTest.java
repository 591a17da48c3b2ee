package com.ralroren;

import static org.junit.Assert.assertEquals;

import com.ralroren.service.ServiceEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class ThreatReporterTest {
    @Test
    public void theServersAnswerDecidesTheResult() throws Exception {
        ReportServer server = new ReportServer(0);
        try {
            ThreatReporter reporter = new ThreatReporter(new ServiceEnvironment(RuntimeEnvironment.getApplication()), (o, arg) -> { });
            String report = server.address() + "/ReportGET?aid=0123456789abcdef0123456789abcdef&ti=2026.12.12-21:00:00"
                    + "&lats=44.4&lons=26.1&late=44.4&lone=26.1&p=0&h=0&s=1&tp=64&q1=1&q2=0";
            assertEquals(ReportResult.TRUE, reporter.sendReport(report));
            assertEquals(ReportResult.FALSE, reporter.sendReport(report));
            assertEquals(ReportResult.ERROR, reporter.sendReport(report.replace("lats=44.4", "lats=0")));
            assertEquals(ReportResult.EXCEPTION, reporter.sendReport(server.address() + "/missing"));
            server.stop();
            assertEquals(ReportResult.EXCEPTION, reporter.sendReport(report));
        } finally {
            server.stop();
        }
    }
}
