/*
 * Builds a WebView that shows a news item's main text, as a one-shot RxJava source for the news
 * carousel. On subscription it checks that the text has both a format and a value and that the
 * format is one of three HTML formats; otherwise it completes without emitting anything. It pastes
 * the value into a styled page template and builds a WebView from the host adapter's context with
 * the host's WebViewClient. It then starts loading the page against the app's configured base URL,
 * emits the view once and completes.
 */
package app.ui2

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import app.config.AppConfig
import display.DensityUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import othermedia.android.clubcast_lib.fensatro_database.entities.news.FieldContent
import useragent.UserAgentInterceptor

/**
 * The host adapter supplies the Context and the WebViewClient used for every view built here. A
 * null content object is allowed and produces a completion with no item.
 */
class ArticleHtmlSubscriber(
    private val host: NewsCarouselAdapter,
    private val content: FieldContent?,
    unused1: String?,
    unused2: String?
) : ObservableOnSubscribe<Any> {

    /**
     * Emits at most one item: either a single WebView followed by completion, or completion alone
     * when nothing can be rendered.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val text = content?.fieldMainText
        // A missing content object, main text, format or value ends the stream without emitting,
        // so the subscriber simply receives no view.
        if (text == null || text.format == null || text.value == null) {
            emitter.onComplete()
            return
        }

        val format = text.format ?: ""
        // Only these three format strings are rendered. The comparison is exact and
        // case-sensitive, so any other string, including one of these in different letter case,
        // completes without a view.
        if (!format.equals("basic_html") && !format.equals("full_html") && !format.equals("restricted_html")) {
            emitter.onComplete()
            return
        }

        // The page shell contains CSS for body text, links, images, tables, loading bars, embeds
        // and collapsible accordions, with dark-mode overrides. A script toggles each accordion
        // panel's height and opacity on tap and wraps every table in a div with class
        // table-scroll. trimIndent removes the shared indentation, and a final newline is
        // appended.
        val template = """
        <!DOCTYPE HTML>
        <html>

        <head>
            <meta charset="utf-8">
            <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no" />
            <title>News</title>
            <style>
                @font-face {
                    font-family: 'SummerLovingSansw';
                    font-weight: regular;
                    src: url('Summer Loving Sans.otf');
                }

                body {
                    margin: 0;
                    font: 18px nunitosansregular;
                    background: #FAFAFA;
                    color: @color/background_quaternary;
                    -webkit-touch-callout: none
                }

                h1,
                h2,
                h3,
                h4,
                h5,
                h6 {
                    font-family: 'SummerLovingSans-Regular';
                    font-weight: regular;
                }

                a {
                    text-decoration: none;
                    color: #D5B108
                }

                img {
                    width: 100%;
                    height: auto
                }

                table {
                    border-collapse: collapse;
                }

                table,
                th,
                td {
                    border: 1px solid #7E97B3;
                    margin-bottom: 16px;
                }

                th,
                td {
                    padding: 8px;
                }

                .main-content {
                    padding: 0 16px 0 16px;
                    -webkit-margin-before: 0;
                    line-height: 133%
                }

                .main-content>p:first-of-type {
                    font-weight: bold
                }

                .placeholder {
                    display: block;
                    width: 100%;
                    height: 8px;
                    margin-bottom: 16px;
                    background: linear-gradient(290deg, #F4F4F4, #F4F4F4 45%, #CCCCCC, #F4F4F4 55%, #F4F4F4);
                    background-size: 300% 300%;
                    background-attachment: fixed;
                    -webkit-animation: Loading 2s infinite
                }

                .placeholder.short {
                    width: 70%;
                    margin-bottom: 30px
                }

                .main-content>.placeholder:first-child {
                    margin-top: 24px
                }

                .carbon_app_element {
                    margin: 16px 0
                }

                .carbon_app_embed_container {
                    position: relative;
                    width: 100%;
                    height: 0;
                    padding-top: 56.25%;
                    /* 16:9 aspect ratio */
                }

                .carbon_app_embed {
                    position: absolute;
                    top: 0;
                    left: 0;
                    bottom: 0;
                    right: 0;
                    width: 100%;
                    height: 100%
                }

                .carbon_accordion {
                    color: #002F68;
                    background: #002F681F;
                    font-size: 18px;
                    font-weight: bold;
                    text-transform: uppercase;
                    padding: 16px;
                    width: 100%;
                    text-align: left;
                    border: none;
                    outline: none;
                    transition: 0.3s;
                }

                .carbon_accordion.active {
                    background: #002F683F;
                }

                .carbon_accordion:after {
                    content: '\002B';
                    float: right;
                    margin-left: 16px;
                }

                .carbon_accordion.active:after {
                    content: "\2212";
                }

                .carbon_accordion_panel {
                    padding: 0 16px;
                    max-height: 0;
                    opacity: 0;
                    overflow: hidden;
                    transition: max-height 0.3s ease-in-out, opacity 0.3s ease-in-out;
                }

                @-webkit-keyframes Loading {
                    0% {
                        background-position: 100%
                    }
                    100% {
                        background-position: 0%
                    }
                }

                @media only screen and (min-width: 573px) and (max-width: 710px) {
                    .main-content {
                        width: 545px;
                        margin: 0 auto
                    }
                }

                @media only screen and (min-width: 711px) {
                    .main-content {
                        width: 608px;
                        margin: 0 auto
                    }
                }

                @media (inverted-colors) {
                    img,
                    video {
                        filter: invert(100)
                    }
                }

                @media (prefers-color-scheme: dark) {
                    body {
                        background: #001E38;
                        color: #FEFEFE
                    }
                    a {
                        color: #FFD700
                    }
                    table,
                    th,
                    td {
                        border: 1px solid #7E888F;
                    }
                    .placeholder {
                        background: linear-gradient(290deg, #000022, #000022 45%, #001433, #000022 55%, #000022);
                        background-size: 300% 300%;
                        background-attachment: fixed;
                        -webkit-animation: Loading 2s infinite
                    }
                    .carbon_accordion {
                        color: #FFF;
                        background: #FFFFFF1F;
                    }
                    .carbon_accordion.active {
                        background: #FFFFFF3F;
                    }
                }

                {{ADDITIONAL-STYLE}}

            </style>
        </head>

        <body>
            <div class="main-content">{{MAIN-CONTENT}}</div>
            <script type="text/javascript">
                var acc = document.getElementsByClassName("carbon_accordion");
                var i;
                for (i = 0; i < acc.length; i++) {
                    acc[i].addEventListener("click", function() {
                        this.classList.toggle("active");
                        var panel = this.nextElementSibling;
                        if (panel.style.maxHeight) {
                            panel.style.maxHeight = null;
                        } else {
                            panel.style.maxHeight = panel.scrollHeight + "px";
                        }
                        if (panel.style.opacity) {
                            panel.style.opacity = null;
                        } else {
                            panel.style.opacity = "1";
                        }
                    });
                }

                function wrap(el, wrapper) {
                    el.parentNode.insertBefore(wrapper, el);
                    wrapper.appendChild(el);
                    wrapper.classList.add('table-scroll');
                }
                document.querySelectorAll('table').forEach(table => wrap(table, document.createElement('div')));
            </script></body>

        </html>
        """.trimIndent() + "\n"

        // The article HTML is inserted unescaped inside the main-content div, so its markup is
        // rendered. The template's script sits after that div, so it sees the inserted accordions
        // and tables.
        val html = template.replace("{{MAIN-CONTENT}}", text.value.toString())
        val context = host.context
        // Each subscription creates a fresh WebView, so every emission is a separate view that the
        // receiver must attach to its own layout.
        val webView = WebView(context)
        // 8dp side margins. Width is MATCH_PARENT and height is WRAP_CONTENT, so the
        // page sets the view's height.
        val margin = DensityUtil.dpToPx(8.0f).toInt()
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.leftMargin = margin
        params.rightMargin = margin
        webView.layoutParams = params

        val settings = webView.settings
        // JavaScript must be on for the template's accordion toggling and table wrapping to run.
        settings.javaScriptEnabled = true
        webView.setWebViewClient(host.ContentWebViewClient())
        // Page requests carry the user agent string that UserAgentInterceptor builds for this
        // context.
        settings.setUserAgentString(UserAgentInterceptor.userAgent(context))
        webView.setWebViewClient(host.ContentWebViewClient())
        // The view is marked as not being a scroll container, so the framework will not resize it
        // to make room for an input method.
        webView.setScrollContainer(false)
        webView.setOnTouchListener(MoveOnlyTouchListener())
        // The base URL is the origin that relative links and the stylesheet's relative font URL
        // resolve against. No history URL is passed.
        webView.loadDataWithBaseURL(AppConfig.config.baseUrl(), html, "text/html", "UTF-8", null)
        // The view is emitted before the page has finished loading; because its height is
        // WRAP_CONTENT, it can grow as the content lays out.
        emitter.onNext(webView)

        emitter.onComplete()
    }
}
