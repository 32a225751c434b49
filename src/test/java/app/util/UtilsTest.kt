package app.util

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.error.CrashHandler
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.pageradapter.ViewPagerAdapter
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The app's start sets Logger and installs CrashHandler on an io thread; let it finish first. */
    @Before
    fun awaitStart() {
        val end = System.currentTimeMillis() + 5000
        while (Thread.getDefaultUncaughtExceptionHandler() !== CrashHandler.getInstance() && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(200)
    }

    @After
    fun restoreLogger() {
        Logger.logLevel = 2
        Logger.outputMode = 3
    }

    @Test
    fun clearOldFilesDeletesOnlyWeekOldLogsAndCrashes() {
        val week = 7 * 24 * 3600 * 1000L
        val files = listOf(FileUtils.getLogDir(app), FileUtils.getCrashDir(app)).flatMap { dir ->
            File(dir).mkdirs()
            listOf(File(dir, "old.txt") to week + 60_000, File(dir, "new.txt") to week - 60_000)
        }
        for ((f, age) in files) { f.writeText("x"); f.setLastModified(System.currentTimeMillis() - age) }
        FileUtils.clearOldFiles(app)
        for ((f, age) in files) assertEquals(f.path, age < week, f.exists())
    }

    @Test
    fun loggerLevelsAndFileOutput() {
        val dir = File(app.cacheDir, "logtest")
        Logger.outputMode = 1
        Logger.openLogFile(dir.path)
        Logger.logLevel = 3
        Logger.debug("T", "debug3")
        Logger.error("T", "error3")
        Logger.logLevel = 4
        Logger.debug("T", "debug4")
        Logger.logLevel = 0
        Logger.error("T", "error0")
        val text = dir.listFiles()!!.single { it.name.endsWith("_log.txt") }.readText()
        val entry = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d    T\r\n"
        assertTrue(text, Regex("^${entry}error3\r\n${entry}debug4\r\n$").matches(text))
    }

    @Test
    fun crashHandlerWritesCrashLog() {
        val ex = IllegalStateException("boom-42", RuntimeException("root-cause"))
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), ex)
        // CrashHandler keeps the crash dir of its first init in this JVM (an earlier test's app).
        val dir = CrashHandler::class.java.getDeclaredField("crashDir").apply { isAccessible = true }.get(CrashHandler.getInstance()) as String
        assertTrue(dir, dir.endsWith("/crash"))
        val log = File(dir).listFiles()!!.single { it.name.startsWith("crash_") && it.name.endsWith(".txt") }.readText()
        assertTrue(log, log.contains("boom-42"))
        assertTrue(log, log.contains("at app.util.UtilsTest.crashHandlerWritesCrashLog"))
        assertTrue(log, log.contains("root-cause"))
    }

    @Test
    fun channelNameAndCachedOaid() {
        assertEquals("official", AnalyticsHelper.getChannelName(app))
        MMKV.defaultMMKV().putString("oaid", "")
        assertEquals("", AnalyticsHelper.getOaid(app))
        shadowOf(Looper.getMainLooper()).idle()
        val cached = MMKV.defaultMMKV().getString("oaid", "")
        assertTrue(cached.isNotEmpty())
        assertEquals(cached, AnalyticsHelper.getOaid(app))
    }

    @Test
    fun pagerAdapterForwardsViewGroupCallsToViewForms() {
        val calls = mutableListOf<Any>()
        val adapter = object : ViewPagerAdapter() {
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}
            override fun getCount() = 0
            override fun instantiateItem(container: ViewGroup, position: Int) = Any()
            override fun isViewFromObject(view: View, `object`: Any) = false
            override fun startUpdate(container: View) { calls.addAll(listOf("start", container)) }
            override fun setPrimaryItem(container: View, position: Int, `object`: Any) { calls.addAll(listOf("primary", container, position, `object`)) }
            override fun finishUpdate(container: View) { calls.addAll(listOf("finish", container)) }
        }
        val pager = FrameLayout(app)
        adapter.startUpdate(pager as ViewGroup)
        adapter.setPrimaryItem(pager as ViewGroup, 2, "item")
        adapter.finishUpdate(pager as ViewGroup)
        assertEquals(listOf("start", pager, "primary", pager, 2, "item", "finish", pager), calls)
        assertEquals(-1, adapter.getItemPosition("item"))
    }
}
