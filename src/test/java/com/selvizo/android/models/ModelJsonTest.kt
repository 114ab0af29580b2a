/*
 * Parses small JSON samples with a plain Gson and checks that the model classes bind capitalised
 * wire names to their lower-case properties. This covers nested lists in ContentItem and the
 * nested Package objects in SubscriptionResult. Duration and the package's Id are parsed but not
 * asserted.
 */
package com.selvizo.android.models

import com.google.gson.Gson
import com.selvizo.android.models.exxenapis.ContentItem
import com.selvizo.android.models.exxencrmapis.SubscriptionResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelJsonTest {
    private val gson = Gson()

    @Test
    fun contentItemBindsThroughItsSerializedNames() {
        val item = gson.fromJson(
            """{"Id":7,"Name":"Pilot","Duration":2520,"ContentType":[{"Id":1}],
               "Tags":[{"Name":"HasFilter"}],"Metadata":[{"Field":"smartsigns","Value":"7+"}]}""",
            ContentItem::class.java,
        )
        assertEquals(7, item.id)
        assertEquals("Pilot", item.name)
        assertEquals(1, item.contentType[0].id)
        assertEquals("HasFilter", item.tags[0].name)
        assertEquals("7+", item.metadata[0].value)
    }

    @Test
    fun subscriptionPackageIsTheCrmPackage() {
        val result = gson.fromJson(
            """{"Package":{"Id":3,"Grade":2},"Next":{"Package":{"Grade":3},"RequiredAction":1}}""",
            SubscriptionResult::class.java,
        )
        // package is a Kotlin keyword, so the property is named in backticks.
        assertEquals(2, result.`package`.grade)
        assertEquals(3, result.next.`package`.grade)
        assertEquals(1, result.next.requiredAction)
    }
}
