/*
 * Checks under Robolectric that the open counter, the first-open flag and a stored QueryResponse,
 * all written through PreferencesManager, read back the same after resetPreferences is called and
 * getInstance is asked again.
 */
package lorlatra.vistoenforocoches.util

import lorlatra.vistoenforocoches.datamodel.Item
import lorlatra.vistoenforocoches.datamodel.Link
import lorlatra.vistoenforocoches.datamodel.QueryResponse
import lorlatra.vistoenforocoches.resetPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesManagerTest {

    @Test
    fun valuesSurviveANewInstance() {
        val items = arrayListOf(Item("t1", "text", "Text", "", "", "Body"))
        val response = QueryResponse(items, listOf(Link("other.app", "Other", "")), 1, 0, 1, 0, items)
        resetPreferences()
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).run {
            // Before anything is written, no response is stored and both first-open checks answer
            // true.
            assertNull(queryResponse)
            assertTrue(isFirstOpen && showEuDialog())
            // Two increments here are why the second block expects timesOpened to be 2.
            incrementTimesOpened()
            incrementTimesOpened()
            setNotFirstOpen()
            setIsFirstOpen(false)
            queryResponse = response
        }
        resetPreferences()
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).run {
            assertEquals(2, timesOpened)
            assertFalse(isFirstOpen)
            // The second block expects the EU dialog check to turn false once first open is
            // cleared.
            assertFalse(showEuDialog())
            assertEquals(response, queryResponse)
        }
    }
}
