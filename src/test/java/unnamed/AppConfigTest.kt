/*
 * Checks AppConfig's setter rules: the database name comes from the instance name until a
 * non-empty one is set, an empty or null device id is ignored, and the debug switch changes only
 * while the config passes validation.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {

    @Test
    fun databaseNameComesFromTheInstanceUntilANonEmptyNameIsSet() {
        val config = AppConfig("main", "Call Show")
        assertEquals("main@bd_tea_agent.db", config.getDbName())

        // Setters return the config for chaining, and the trailing empty name leaves calls.db in
        // place.
        config.setDbName("calls.db").setDbName("")

        assertEquals("calls.db", config.getDbName())
    }

    @Test
    fun emptyDeviceIdKeepsTheEarlierOne() {
        val config = AppConfig("main", "Call Show").setDeviceId("device-1").setDeviceId("").setDeviceId(null)

        assertEquals("device-1", config.getDeviceId())
    }

    @Test
    fun debugSwitchIsWrittenOnlyForAValidConfig() {
        val config = AppConfig("main", "Call Show")
        config.setEnableDebugSwitch(true)
        assertTrue(config.isEnableDebugSwitch)

        // An empty label makes the config invalid, so the next switch write throws and the earlier
        // true is kept.
        config.setAppLabel("")

        assertThrows(IllegalStateException::class.java) { config.setEnableDebugSwitch(false) }
        assertTrue(config.isEnableDebugSwitch)
        // An empty instance name fails even the first write, and the switch stays false.
        assertThrows(IllegalStateException::class.java) { AppConfig("", "Call Show").setEnableDebugSwitch(true) }
        assertFalse(AppConfig("", "Call Show").isEnableDebugSwitch)
    }
}
