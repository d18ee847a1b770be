package stubserver;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.powersupply.SmartElecGridActivity;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the server stand-in that the jobs rest on, through the app's own client: a posted
 * record gets an id of its own, and a count that a screen shows follows the records.
 */
public class StubServerRulesTest extends AppTest {

    @Test
    public void aPostedRecordIsReadBackByItsIdAndListed() {
        // The seed's repair orders have the text ids "1" and "2".
        ResData posted = HttpUtil.postWithAuth(app(), "https://x.example/odaw/device_repair", "{\"reportContent\": \"新报修\"}");
        String id = JSON.parseObject(posted.getData()).getString("id");

        ResData read = HttpUtil.getWithAuth(app(), "https://x.example/service/device_repair/" + id);
        assertEquals("新报修", JSON.parseObject(read.getData()).getString("reportContent"));
        ResData listed = HttpUtil.getWithAuth(app(), "https://x.example/odaw/device_repair", "{\"id\": \"" + id + "\"}");
        assertEquals(1, listed.getTotalCount());
    }

    @Test
    public void theCountOnTheScreenFollowsTheRecords() throws Exception {
        String cards = "https://x.example/api/patrol_cards";
        int held = HttpUtil.getWithAuth(app(), cards).getTotalCount();
        TextView patrolTotal = open(SmartElecGridActivity.class, null).findViewById(R.id.tvPatrolTotal);
        assertTrue(waitFor(() -> String.valueOf(held).equals(patrolTotal.getText().toString())));

        HttpUtil.postWithAuth(app(), cards, "{\"deviceName\": \"新巡更卡\"}");
        TextView again = open(SmartElecGridActivity.class, null).findViewById(R.id.tvPatrolTotal);
        assertTrue(waitFor(() -> String.valueOf(held + 1).equals(again.getText().toString())));
    }
}
