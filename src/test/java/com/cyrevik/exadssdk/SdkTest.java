package com.cyrevik.exadssdk;

import static org.junit.Assert.assertTrue;

import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.model.login.Login;
import com.cyrevik.exadssdk.model.statistics.StatsDataGeneric;
import com.cyrevik.exadssdk.tools.ResponseObserver;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import testsupport.StubApi;

/** Common ground of the SDK tests: the stand-in server reset, a fresh queue, a logged-in account. */
abstract class SdkTest {

    static final String LAST_MONTH = "Last Month";

    String type;
    String token;

    @Before
    public void startSdk() {
        StubApi.server();
        StubApi.reset();
        CyrevikSDK.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopQueue() {
        CyrevikSDK.requestQueue.stop();
    }

    /** Logs in through the SDK and keeps the token for the calls that follow. */
    Login login(String username, String password) {
        Login login = get(Login.class, r -> CyrevikSDK.login(username, password, "installation-1", "uid-1", r));
        type = login.getType();
        token = login.getToken();
        return login;
    }

    /** Makes one SDK call and returns what reached its onSuccess. */
    static <T> T get(Class<T> answer, Consumer<ResponseObserver> call) {
        Recorder recorder = new Recorder();
        call.accept(recorder);
        return recorder.success(answer);
    }

    static double value(List<? extends StatsDataGeneric> rows) {
        double sum = 0;
        for (StatsDataGeneric row : rows) {
            sum += row.getValue();
        }
        return sum;
    }

    /** Graph parameters as the app builds them (GlobalUserHelper): from..to, one row a day. */
    static Map<String, String> params(String from, String to) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("date-to", to);
        params.put("date-from", from);
        params.put("limit", String.valueOf(DateHelper.getNumberOfDaysBetweenDates("yyyy-MM-dd", from, to)));
        params.put("orderBy", "ddate");
        return params;
    }

    /** Days strictly ascending, each in the given month ("" for any). */
    static void assertAscendingDays(List<? extends StatsDataGeneric> rows, String month) {
        assertTrue(rows.size() > 0);
        String previous = "";
        for (StatsDataGeneric row : rows) {
            assertTrue(row.getDdate(), row.getDdate().startsWith(month) && row.getDdate().compareTo(previous) > 0);
            previous = row.getDdate();
        }
    }
}
