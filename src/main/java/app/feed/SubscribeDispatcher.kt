/*
 * Serves as one ObservableOnSubscribe for five separate tasks, picked by kind, with first and
 * second holding the inputs that each task expects. Kind 0 loads a feed and passes its first
 * element to a FeedObserver on the main thread. Kind 1 emits whether a match is upcoming. Kind 2
 * fetches the index when the device is online and the repository allows it. Kind 3 builds an
 * accordion WebView from a news field. Any other kind submits notification preferences when a
 * session exists. Some branches end the emitter themselves; others hand it to consumers that
 * receive the emitter.
 */
package app.feed

import app.feed2.ErrorConsumer as PreferencesSubmitErrorHandler
import standings.SubmitPreferencesAction as PreferencesSubmitHandler
import standings.NotificationPresenter as UserPreferencesManager
import app.ui2.NewsCarouselAdapter as NewsAdapter
import content.WebViewTouchListener
import android.text.TextUtils
import android.webkit.WebView
import android.widget.LinearLayout
import api.IndexApi
import app.config.AppConfig
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import api.ApiClient
import app.explorer.ConsumerAdapter
import app.feed2.ContentReferenceCache as IndexRepository
import app.helpers.CcaEventHelper
import app.util.Connectivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import useragent.UserAgentInterceptor
import org.threeten.bp.LocalDateTime
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.news.FieldAccordion
import app.feed2.ErrorConsumer as IndexErrorConsumer
import app.feed2.ListResultHandler as IndexResultConsumer
import display.DensityUtil as Dimensions

/**
 * first and second are untyped and each branch casts them, so a kind paired with the wrong
 * arguments fails with a ClassCastException when the Observable is subscribed, not when it is
 * built.
 */
class SubscribeDispatcher(val kind: Int, val first: Any?, val second: Any?) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        when (kind) {
            0 -> {
            val presenter = first as FeedPresenter
            val str = second as String
            val feedRepository = presenter.repository
            // Only the call to load is done under the repository's lock. The returned observable
            // is subscribed after the lock is released, so its work is not serialised by it.
            val observable = synchronized(feedRepository) { feedRepository.load(str) }
            // firstElement takes at most one item from the feed stream, so the FeedObserver gets
            // one value or completion. The loading runs on io, and delivery happens on the main
            // thread.
            observable.subscribeOn(Schedulers.io())
            .firstElement().observeOn(AndroidSchedulers.mainThread()).subscribe(FeedObserver(presenter, emitter) as io.reactivex.MaybeObserver<Any?>)
        }
            1 -> {
            // A null match, or one with no date, makes dateCheck false. A null status compares
            // unequal to both strings, so statusCheck is false too, and the result is false.
            val match = first as Match?
            val presenter = second as MatchPresenter
            // The match counts as upcoming only if it lies in the future and has not been played yet
            val (dateCheck, statusCheck) = Pair(
                (match?.matchInfo?.match_Date?.isAfter(LocalDateTime.now()) ?: false),
                (match?.liveData?.matchStatus.let { it == "Fixture" || it == "Postponed" })
            )
            // Example: a match dated tomorrow with status Postponed gives true; the same date with
            // status Played gives false; a date in the past with status Fixture also gives false.
            val isUpcoming = dateCheck && statusCheck
            // The value is stored on the presenter before it is emitted, so the presenter already
            // holds it when subscribers receive it.
            presenter.isUpcoming = isUpcoming
            val observableEmitter = emitter
            observableEmitter.onNext(isUpcoming)
            observableEmitter.onComplete()
        }
            2 -> {
            val indexRepository = first as IndexRepository
            val cCId = second as String
            val context = indexRepository.context
            // The repository's own context drives both the connectivity check and the ApiClient
            // created below.
            if (Connectivity.isNetworkConnected(context)) {
                // When no update is needed, nothing is fetched and the emitter's onComplete is called
                // without any value passed.
                if (indexRepository.tryAcquire(cCId)) {
                    // The index response goes to IndexResultConsumer along with this emitter and
                    // the value 1, and errors go to IndexErrorConsumer. Because the completion
                    // action is empty, nothing in this branch completes the emitter once the fetch
                    // has started.
                    val observableEmitter = emitter
                    (ApiClient(context).createService(null) as IndexApi).getIndex().subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                        .subscribe(
                                IndexResultConsumer(indexRepository, observableEmitter, 1),
                                IndexErrorConsumer(observableEmitter),
                                Functions.EMPTY_ACTION
                        )
                } else {
                    emitter.onComplete()
                }
            } else {
                // Offline: hand the id to the repository, then report the missing connection
                indexRepository.clearThrottle(cCId)
                // clearThrottle has already run by this point, whatever isDisposed returns.
                val observableEmitter = emitter
                // The not_connected error goes out only when isDisposed is false.
                if (!observableEmitter.isDisposed) {
                    CcaEventHelper.reportError("not_connected", observableEmitter)
                }
            }
        }
            3 -> {
            val adapter = first as NewsAdapter
            // A null accordion, or one without format or value, produces no WebView, but the
            // emitter's onComplete is still called after this block.
            val fieldAccordion = second as FieldAccordion?
            if (fieldAccordion != null && fieldAccordion.fieldMainText.format != null && fieldAccordion.fieldMainText.value != null) {
                var type = fieldAccordion.fieldMainText.format
                if (type == null) type = ""
                // Only HTML-formatted content is rendered as an accordion WebView
                if (type == "basic_html" || type == "full_html" || type == "restricted_html") {
                // The heading is HTML-encoded and falls back to a dash when it is missing. The
                // main text is inserted unchanged, because its format was just checked to be one
                // of the HTML kinds. Example: a heading of Q & A appears in the button as Q &amp;
                // A. Only the main-content placeholder is replaced.
                val resultString =
                    "<!DOCTYPE HTML>\n<html>\n\n<head>\n    <meta charset=\"utf-8\">\n    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n    <title>News</title>\n    <style>\n        @font-face {\n            font-family: 'SummerLovingSansw';\n            font-weight: regular;\n            src: url('Summer Loving Sans.otf');\n        }\n\n        body {\n            margin: 0;\n            font: 18px nunitosansregular;\n            background: #FAFAFA;\n            color: @color/background_quaternary;\n            -webkit-touch-callout: none\n        }\n\n        h1,\n        h2,\n        h3,\n        h4,\n        h5,\n        h6 {\n            font-family: 'SummerLovingSans-Regular';\n            font-weight: regular;\n        }\n\n        a {\n            text-decoration: none;\n            color: #D5B108\n        }\n\n        img {\n            width: 100%;\n            height: auto\n        }\n\n        table {\n            border-collapse: collapse;\n        }\n\n        table,\n        th,\n        td {\n            border: 1px solid #7E97B3;\n            margin-bottom: 16px;\n        }\n\n        th,\n        td {\n            padding: 8px;\n        }\n\n        .main-content {\n            padding: 0 16px 0 16px;\n            -webkit-margin-before: 0;\n            line-height: 133%\n        }\n\n        .main-content>p:first-of-type {\n            font-weight: bold\n        }\n\n        .placeholder {\n            display: block;\n            width: 100%;\n            height: 8px;\n            margin-bottom: 16px;\n            background: linear-gradient(290deg, #F4F4F4, #F4F4F4 45%, #CCCCCC, #F4F4F4 55%, #F4F4F4);\n            background-size: 300% 300%;\n            background-attachment: fixed;\n            -webkit-animation: Loading 2s infinite\n        }\n\n        .placeholder.short {\n            width: 70%;\n            margin-bottom: 30px\n        }\n\n        .main-content>.placeholder:first-child {\n            margin-top: 24px\n        }\n\n        .carbon_app_element {\n            margin: 16px 0\n        }\n\n        .carbon_app_embed_container {\n            position: relative;\n            width: 100%;\n            height: 0;\n            padding-top: 56.25%;\n            /* 16:9 aspect ratio */\n        }\n\n        .carbon_app_embed {\n            position: absolute;\n            top: 0;\n            left: 0;\n            bottom: 0;\n            right: 0;\n            width: 100%;\n            height: 100%\n        }\n\n        .carbon_accordion {\n            color: #002F68;\n            background: #002F681F;\n            font-size: 18px;\n            font-weight: bold;\n            text-transform: uppercase;\n            padding: 16px;\n            width: 100%;\n            text-align: left;\n            border: none;\n            outline: none;\n            transition: 0.3s;\n        }\n\n        .carbon_accordion.active {\n            background: #002F683F;\n        }\n\n        .carbon_accordion:after {\n            content: '\\002B';\n            float: right;\n            margin-left: 16px;\n        }\n\n        .carbon_accordion.active:after {\n            content: \"\\2212\";\n        }\n\n        .carbon_accordion_panel {\n            padding: 0 16px;\n            max-height: 0;\n            opacity: 0;\n            overflow: hidden;\n            transition: max-height 0.3s ease-in-out, opacity 0.3s ease-in-out;\n        }\n\n        @-webkit-keyframes Loading {\n            0% {\n                background-position: 100%\n            }\n            100% {\n                background-position: 0%\n            }\n        }\n\n        @media only screen and (min-width: 573px) and (max-width: 710px) {\n            .main-content {\n                width: 545px;\n                margin: 0 auto\n            }\n        }\n\n        @media only screen and (min-width: 711px) {\n            .main-content {\n                width: 608px;\n                margin: 0 auto\n            }\n        }\n\n        @media (inverted-colors) {\n            img,\n            video {\n                filter: invert(100)\n            }\n        }\n\n        @media (prefers-color-scheme: dark) {\n            body {\n                background: #001E38;\n                color: #FEFEFE\n            }\n            a {\n                color: #FFD700\n            }\n            table,\n            th,\n            td {\n                border: 1px solid #7E888F;\n            }\n            .placeholder {\n                background: linear-gradient(290deg, #000022, #000022 45%, #001433, #000022 55%, #000022);\n                background-size: 300% 300%;\n                background-attachment: fixed;\n                -webkit-animation: Loading 2s infinite\n            }\n            .carbon_accordion {\n                color: #FFF;\n                background: #FFFFFF1F;\n            }\n            .carbon_accordion.active {\n                background: #FFFFFF3F;\n            }\n        }\n\n        {{ADDITIONAL-STYLE}}\n\n    </style>\n</head>\n\n<body>\n    <div class=\"main-content\">{{MAIN-CONTENT}}</div>\n    <script type=\"text/javascript\">\n        var acc = document.getElementsByClassName(\"carbon_accordion\");\n        var i;\n        for (i = 0; i < acc.length; i++) {\n            acc[i].addEventListener(\"click\", function() {\n                this.classList.toggle(\"active\");\n                var panel = this.nextElementSibling;\n                if (panel.style.maxHeight) {\n                    panel.style.maxHeight = null;\n                } else {\n                    panel.style.maxHeight = panel.scrollHeight + \"px\";\n                }\n                if (panel.style.opacity) {\n                    panel.style.opacity = null;\n                } else {\n                    panel.style.opacity = \"1\";\n                }\n            });\n        }\n\n        function wrap(el, wrapper) {\n            el.parentNode.insertBefore(wrapper, el);\n            wrapper.appendChild(el);\n            wrapper.classList.add('table-scroll');\n        }\n        document.querySelectorAll('table').forEach(table => wrap(table, document.createElement('div')));\n    </script></body>\n\n</html>\n".replace(
                        "{{MAIN-CONTENT}}", (
                            "<button class=\"carbon_accordion\">" + TextUtils.htmlEncode(fieldAccordion.fieldHeading?.value ?: "-") +
                                    "</button> <div class=\"carbon_accordion_panel\">" + fieldAccordion.fieldMainText.value + "</div>"
                        )
                    )
                // A WebView is being constructed, so this branch has to be subscribed on a thread
                // where Android allows WebView creation, normally the main thread.
                val context = adapter.context
                val webView = WebView(context)
                // The same 8 dp value, converted to pixels, is used for the left and right
                // margins. The view has no top or bottom margin, and its height wraps the content.
                val margin = Dimensions.dpToPx(8.0f).toInt()
                val layoutParams = LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.leftMargin = margin
                layoutParams.rightMargin = margin
                webView.layoutParams = layoutParams
                val settings = webView.settings
                // JavaScript is needed because the page's script opens and closes the accordion
                // panels and wraps tables. The panels start with zero height and opacity, so
                // without the script they stay hidden.
                settings.javaScriptEnabled = true
                settings.userAgentString = UserAgentInterceptor.userAgent(context)
                webView.webViewClient = adapter.ContentWebViewClient()
                webView.isScrollContainer = false
                webView.setOnTouchListener(WebViewTouchListener())
                // The configured base URL lets relative references in the page, such as the font
                // file, resolve against the current environment.
                webView.loadDataWithBaseURL(
                    AppConfig.environment.getBaseUrl(),
                    resultString,
                    "text/html",
                    "UTF-8",
                    null
                )
                // Only accordions in one of the three HTML formats reach onNext. Other formats
                // emit nothing and go straight to completion below.
                emitter.onNext(webView)
                }
            }
            emitter.onComplete()
        }
            else -> {
            val userPrefManager = first as UserPreferencesManager
            val list = second as ArrayList<*>
            // The pending-request entry is removed under that collection's lock first, so it is
            // cleared whether or not a session exists below.
            synchronized(userPrefManager.pendingRequests) { userPrefManager.pendingRequests.remove("submitNotificationPreferences") }
            // The manager is cast to SessionHolder. When a session exists, SessionSource with kind
            // 2 supplies the observable that performs the submission.
            val observable = if ((userPrefManager as SessionHolder).session != null) {
                Observable.create<Any>(SessionSource(userPrefManager, 2))
            } else {
                null
            }
            // With no session, nothing is submitted and the emitter's onComplete is called without
            // any value passed.
            if (observable != null) {
                // The emitter is retyped to carry ResponseBody, because the submit handler and the
                // error handler below are built around that emitter type.
                val observableEmitter = emitter as ObservableEmitter<ResponseBody>
                // Success goes through ConsumerAdapter with kind 26 wrapping
                // PreferencesSubmitHandler, which receives the manager, the preference list and
                // the emitter. The completion action is empty, so this branch itself never
                // completes the emitter after a submission.
                observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe(
                        ConsumerAdapter(26, PreferencesSubmitHandler(userPrefManager, list as ArrayList<String>, observableEmitter) as (Any?) -> Unit),
                        PreferencesSubmitErrorHandler(observableEmitter),
                        Functions.EMPTY_ACTION
                )
            } else {
                emitter.onComplete()
            }
        }
        }
    }
}
