package com.simple.mpsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.simple.mpsdk.config.ConfigEntry;
import com.simple.mpsdk.data.parser.JsonConfigParser;
import com.simple.mpsdk.db.RecordDatabase;
import com.simple.mpsdk.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/** Config parsing, and the event database's count and threshold queries. */
@RunWith(RobolectricTestRunner.class)
public class ConfigAndEventStoreTest {

    private final JsonConfigParser parser = new JsonConfigParser();

    @Test
    public void aConfigItemIsLabelledWithTheChecksumOfItsJsonAndNonJsonGivesNone() {
        ConfigEntry entry = parser.parseItem("{\"a\":1}");
        assertEquals(PrefsUtils.hash("{\"a\":1}"), entry.getLabel());
        assertNull(entry.getKey());
        assertNull(parser.parseItem("not json"));
    }

    @Test
    public void nestedMapsAndTheConfigsItemListAreParsed() {
        Map<String, Map<String, String>> map = parser.parseNestedMap("{\"max\":{\"sdk_key\":\"k1\"},\"tp\":{}}");
        assertEquals("k1", map.get("max").get("sdk_key"));
        assertEquals(0, map.get("tp").size());
        // the config's keys are hidden (""): its one "" value is read as the item list and as the version
        String items = "[{\"a\":1}]";
        com.simple.mpsdk.config.RemoteConfig config = parser.parseConfig("{\"\":" + org.json.JSONObject.quote(items) + "}");
        assertEquals(items, config.getConfigVersion());
        assertNull(parser.parseConfig("{\"x\":1}"));
    }

    @Test
    public void theRuleQueriesFailSafeWhenTheDatabaseCannotBeQueried() {
        // Under the hidden strings the table and SQL are "", so each query fails and the rule is not met.
        Context context = RuntimeEnvironment.getApplication();
        RecordDatabase db = RecordDatabase.getInstance(context);
        assertFalse(db.queryAndCheckCount(60000, 1, Collections.singletonList("t"), true, 0, "r"));
        assertFalse(db.queryAndCheckDistance(1000, 1, null, false, 0, "r", 60000));
        assertFalse(db.queryAndCheckDistanceAndTime(1000, 1, null, true, 0, "r", 60000));
        assertEquals(0, db.queryValueForKey("k", 0), 0);
    }
}
