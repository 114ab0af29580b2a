/*
 * Converts values Room cannot store directly: a Calendar becomes epoch milliseconds and back, and
 * lists of Image or String become JSON text and back through the default Json instance.
 */
package tv.accedo.elevate.data.local.room

import androidx.room.TypeConverter
import java.util.Calendar
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import tv.accedo.elevate.domain.model.Image

@Serializable
object Converters{

    @TypeConverter
    fun calendarToDatestamp(calendar: Calendar): Long = calendar.timeInMillis

    @TypeConverter
    fun datestampToCalendar(value: Long): Calendar =
        Calendar.getInstance().apply { timeInMillis = value }

    @TypeConverter
    fun toImageList(value: String): List<Image> {
        return Json.decodeFromString(ListSerializer(Image.serializer()), value)
    }

    @TypeConverter
    fun fromImageList(value: List<Image>): String {
        return Json.encodeToString(ListSerializer(Image.serializer()), value)
    }

    @TypeConverter
    fun fromStringList(value: List<String>): String {
        return Json.encodeToString(value)
    }

    @TypeConverter
    fun toStringList(value: String): List<String> {
        return Json.decodeFromString(value)
    }

}
