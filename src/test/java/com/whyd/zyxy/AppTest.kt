/*
 * Robolectric tests that start the app from its manifest launcher and follow each entry into
 * WebActivity or the invite fragment. They also check the legal links per vendor, the spans
 * UiTextView draws, the binding adapters against a local HTTP server, and AppUtils, CurrentVideo
 * and RetrofitHolder. Common.headers and GlobalInstance's user id are process-wide, so every
 * expected URL ends with the a=1&b=2 that each instance puts there.
 */
package com.whyd.zyxy

import android.app.ActivityManager
import android.graphics.*
import android.graphics.drawable.*
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.view.*
import android.webkit.WebView
import android.widget.*
import app.common.*
import com.dreamlin.data_core.interceptor.Common
import com.dreamlin.data_core.share.CoreMMKV
import com.sun.net.httpserver.*
import com.whyd.zyxy.business.invite.InviteMoneyFragment
import com.whyd.zyxy.common.component.WebActivity
import com.whyd.zyxy.entity.SimpleVideoBean
import com.whyd.zyxy.global.GlobalInstance
import java.io.File
import java.net.InetSocketAddress
import okhttp3.Request
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import spans.*
import ui.binding.ViewBindingAdapters
import video.holder.CurrentVideo

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    private val inviteTag = InviteMoneyFragment::class.java.name

    init {
        // JUnit makes a new instance per test, so this refills the global map before each one and
        // undoes the clear in the legal-links test, with a kept before b.
        Common.headers.putAll(mapOf("a" to "1", "b" to "2"))
    }

    private fun launch(): MainActivity {
        // Finds the launcher in the manifest instead of naming it, and asSubclass throws if it is
        // not a MainActivity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Class.forName(intent.component!!.className).asSubclass(MainActivity::class.java)
        return Robolectric.buildActivity(launcher, intent).setup().get()
    }

    private fun entries(activity: MainActivity): List<TextView> {
        // Assumes the entries are the only children of one parent, all of them TextViews, in
        // layout order.
        val root = activity.findViewById<View>(R.id.entry_agreement)!!.parent as ViewGroup
        return (0 until root.childCount).map { root.getChildAt(it) as TextView }
    }

    private fun openWeb(entry: View): WebView {
        entry.performClick()
        // Each click must start exactly one activity, and this takes it off the shadow
        // application's queue.
        val intent = shadowOf(app).nextStartedActivity
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals(intent.getStringExtra("title"), web.title)
        // WebActivity's content view is the WebView itself, the content frame's only child.
        return web.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun serve(handler: HttpHandler) =
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { createContext("/", handler); start() }

    @Test
    fun launcherFromManifestOpensEachEntry() {
        // Set before clicking because the customer-service URL carries userId=u42.
        GlobalInstance.setUserId("u42")
        val entries = entries(launch())
        val words = entries.map { it.text.toString() }
        println("Launcher shows: " + words.joinToString(" | "))
        assertEquals(listOf("用户协议", "隐私政策", "在线客服", "邀请好友"), words)
        assertEquals(PrivacyLinks.getAgreementUrlForDevice(), shadowOf(openWeb(entries[0])).lastLoadedUrl)
        assertEquals(PrivacyLinks.getPrivacyUrlForDevice(), shadowOf(openWeb(entries[1])).lastLoadedUrl)
        val service = openWeb(entries[2])
        assertEquals("在线客服", (service.context as WebActivity).title)
        assertTrue(service.settings.javaScriptEnabled)
        val url = shadowOf(service).lastLoadedUrl
        // The URL must end with the user id, the app version, then the headers in map order, and
        // it must hold one '?', so the headers join the existing query with '&'.
        assertTrue(url.endsWith("&userId=u42&appVersion=1.1.1&a=1&b=2") && url.count { it == '?' } == 1)
        entries[3].performClick()
        // The fragment transaction is committed asynchronously, and idling runs it before the
        // lookup.
        idle()
        val invite = (entries[3].context as MainActivity).fragmentManager.findFragmentByTag(inviteTag)!!.view!!
        val image = invite.findViewById<ImageView>(R.id.invite_image)!!
        // With null invite data, the image shows a bitmap whose pixel (1,1) is 0xFFBDBDBD.
        assertEquals(0xFFBDBDBD.toInt(), (image.drawable as BitmapDrawable).bitmap.getPixel(1, 1))
        val button = invite.findViewById<View>(R.id.invite_button)!!.background as StateListDrawable
        val normal = (button.current as GradientDrawable).color
        button.state = intArrayOf(android.R.attr.state_pressed)
        assertNotEquals(normal, (button.current as GradientDrawable).color)
    }

    @Test
    fun legalLinksFollowTheVendorAndAppendHeaders() {
        val base = "https://static.example/app/privacy/zyxy/zyxy"
        // Vendors are given in their own casing to exercise the case-insensitive match, and Google
        // matches none, so it gets no suffix. For example, HUAWEI yields base +
        // "-huawei-agreement.html?a=1&b=2".
        for ((maker, page) in listOf("HUAWEI" to "-huawei", "Xiaomi" to "-xiaomi", "vivo" to "-vivo", "OPPO" to "-oppo", "HONOR" to "-honor", "Google" to "")) {
            ShadowBuild.setManufacturer(maker)
            assertEquals("$base$page-agreement.html?a=1&b=2", PrivacyLinks.getAgreementUrlForDevice())
            assertEquals("$base$page-privacy.html?a=1&b=2", PrivacyLinks.getPrivacyUrlForDevice())
        }
        assertEquals("https://group5.example/thirdPage.html?a=1&b=2", PrivacyLinks.getThirdPartyUrl())
        for (url in listOf(PrivacyLinks.getAgreementPageUrl(), PrivacyLinks.getPrivacyPageUrl(), PrivacyLinks.getLocalThirdPartyUrl())) {
            assertTrue(url.endsWith(".html?a=1&b=2"))
            app.assets.open(url.removePrefix("file:////android_asset/").substringBefore('?')).close()
        }
        // With no headers left, appendHeaders must return the URL untouched, with or without a
        // query.
        Common.headers.clear()
        assertEquals("https://x.example/?q=1", PrivacyLinks.appendHeaders("https://x.example/?q=1"))
        assertEquals("https://x.example/", PrivacyLinks.appendHeaders("https://x.example/"))
    }

    @Test
    fun entriesDrawTheStylesOfTheirLayout() {
        val entries = entries(launch())
        // single() fails unless each entry's text carries exactly one ReplacementSpan.
        val spans = entries.map { (it.text as Spanned).getSpans(0, it.length(), ReplacementSpan::class.java).single() }
        val two = spans[0] as GradientSpan
        // The first entry has only start and end colors, with a white stroke.
        assertArrayEquals(intArrayOf(0xFFE65100.toInt(), 0xFF6A1B9A.toInt()), two.colors)
        assertEquals(Color.WHITE, two.outlineColor)
        assertEquals(3, (spans[1] as GradientSpan).colors!!.size)
        val shadowAlone = spans[2] as CombinedSpan
        assertEquals(0x80000000.toInt(), (shadowAlone.first as ShadowSpan).color)
        // The expected radius is 4 times the density, truncated: 4 at density 1 and 10 at 2.5.
        assertEquals((4 * app.resources.displayMetrics.density).toInt(), (shadowAlone.first as ShadowSpan).radius)
        // Without a gradient, the shadow is paired with a TextFontSpan drawn over it.
        assertEquals(0xFF212121.toInt(), (shadowAlone.second as TextFontSpan).color)
        val both = spans[3] as CombinedSpan
        assertTrue(both.first is ShadowSpan && both.second is GradientSpan)
        val fromAsset = Paint(entries[0].paint).apply { typeface = Typeface.createFromAsset(app.assets, "fonts/bold.ttf") }
        // Equal widths under the bold asset show that font value 1 was applied.
        assertEquals(fromAsset.measureText("Zyxy"), entries[0].paint.measureText("Zyxy"))
        // Drawn, the gradient runs from the start color on the left to the end color on the right.
        val bitmap = Bitmap.createBitmap(entries[0].width, entries[0].height, Bitmap.Config.ARGB_8888)
        entries[0].draw(Canvas(bitmap))
        val row = (0 until bitmap.width).map { bitmap.getPixel(it, bitmap.height / 2) }
        // Keeps opaque pixels whose red or blue is below 0x80, which drops the transparent
        // background and the white outline.
        val painted = row.filter { Color.alpha(it) == 255 && minOf(Color.red(it), Color.blue(it)) < 0x80 }
        val (left, right) = painted.first() to painted.last()
        // The start color has red 0xE6 over blue 0x00 and the end color has blue 0x9A over red
        // 0x6A, so the two ends must lean opposite ways.
        assertTrue(Color.red(left) > Color.blue(left) && Color.blue(right) > Color.red(right))
    }

    @Test
    fun navigateToInviteSkipsNullFinishingAndDestroyedActivities() {
        InviteNavigator.navigateToInvite(null)
        val finishing = launch().apply { finish() }
        val destroyed = Robolectric.buildActivity(MainActivity::class.java).setup().destroy().get()
        InviteNavigator.navigateToInvite(finishing)
        InviteNavigator.navigateToInvite(destroyed)
        // Idling runs any transaction that was committed, so the lookups below would see it.
        idle()
        assertNull(finishing.fragmentManager.findFragmentByTag(inviteTag) ?: destroyed.fragmentManager.findFragmentByTag(inviteTag))
    }

    @Test
    fun bindingAdaptersLoadUrlsAndSetVisibility() {
        val png = File(app.cacheDir, "invite.png")
        val green = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        // PNG ignores the quality value, so the file is an exact 8x8 all-green image.
        png.outputStream().use { green.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val server = serve { it.sendResponseHeaders(200, png.length()); it.responseBody.use { out -> out.write(png.readBytes()) } }
        for (url in listOf(Uri.fromFile(png).toString(), "http://127.0.0.1:${server.address.port}/invite.png")) {
            val image = ImageView(app).apply { layoutParams = ViewGroup.LayoutParams(8, 8) }
            ViewBindingAdapters.bindSwitchInviteIfNull(image, url)
            // Polls up to 501 times, 20 ms apart, for about 10 s, idling so that posted results
            // land, and once the drawable appears the remaining rounds do nothing.
            for (i in 0..500) if (image.drawable == null) Thread.sleep(20).also { idle() }
            assertEquals(Color.GREEN, (image.drawable as BitmapDrawable).bitmap.getPixel(4, 4))
        }
        server.stop(0)
        val view = ImageView(app)
        // One view is reused, so each call must set visibility both ways. Only 2 hides it here,
        // while 0 and -1 leave it visible.
        val shown = listOf(0, -1, 2).map { ViewBindingAdapters.bindShowIfZero(view, it); view.visibility }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.INVISIBLE), shown)
        val hidden = listOf(null, "", "x").map { ViewBindingAdapters.bindHideIfNullOrEmpty(view, it); view.visibility }
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), hidden)
    }

    @Test
    fun compareVersionsByNumericParts() {
        assertEquals(0, AppUtils.compareVersions("1.2", "1.2.0"))
        // Parts compare as numbers, so 10 beats 9 where strings would not.
        assertEquals(1, AppUtils.compareVersions("1.10", "1.9"))
        assertEquals(-1, AppUtils.compareVersions("1.9", "1.10"))
        // A part that is not a number makes the result -1 whichever side it is on.
        assertEquals(-1, AppUtils.compareVersions("1.x", "1.0"))
        assertEquals(-1, AppUtils.compareVersions("1.0", "1.x"))
        // The five calls leave two CrashReport log entries, and Robolectric clears ShadowLog
        // between tests.
        assertEquals(2, ShadowLog.getLogsForTag("CrashReport").size)
    }

    @Test
    fun agreementFlagIsKept() {
        // Each Robolectric test starts with empty preferences, so the flag begins false.
        assertFalse(AppUtils.isAgreementAccepted())
        AppUtils.setAgreementAccepted()
        // Re-init builds a new Store over the same preferences, so the next read comes from
        // storage.
        CoreMMKV.init(app)
        assertTrue(AppUtils.isAgreementAccepted())
    }

    @Test
    fun memoryTextInWholeMegabytes() {
        val memory = ActivityManager.MemoryInfo().apply { totalMem = 3221225472; availMem = 1073741824 }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(memory)
        // 3221225472 bytes is 3072 MB in total and 1073741824 is 1024 MB free, so the used figure
        // is their difference, 2048 MB.
        assertEquals("总内存:3072MB\n已使用内存:2048MB\n可用内存:1024MB", AppUtils.getMemoryUsageText(app))
    }

    @Test
    fun currentVideoSetsGetsAndClears() {
        val video = SimpleVideoBean()
        CurrentVideo.setCurrentVideo(video)
        assertSame(video, CurrentVideo.getCurrentVideo())
        CurrentVideo.setCurrentVideo(null)
        assertNull(CurrentVideo.getCurrentVideo())
    }

    @Test
    fun clientsUseProductionUrlsAndSendCommonHeaders() {
        assertEquals("https://user.example/", RetrofitHolder.getUserRetrofit().baseUrl().toString())
        assertEquals("https://api.example/shua-zyxy/", RetrofitHolder.getShuaRetrofit().baseUrl().toString())
        val server = serve {
            // Answers 204 only when headers a and b arrive as 1 and 2, while a missing header
            // reads as null and gives 400; -1 means no body.
            it.sendResponseHeaders(if (it.requestHeaders.run { getFirst("a") + getFirst("b") } == "12") 204 else 400, -1)
            it.close()
        }
        val request = Request.Builder().url("http://127.0.0.1:${server.address.port}/").build()
        // The request is built without headers a and b, so a 204 shows the client itself added
        // them.
        assertEquals(204, RetrofitHolder.getUserRetrofit().callFactory().newCall(request).execute().code())
        server.stop(0)
    }
}
