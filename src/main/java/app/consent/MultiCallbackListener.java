/*
 * Wraps a single target object and implements many unrelated callback interfaces, each method
 * casting that target to the type it works with. The methods cover a network error report for a
 * transport task, storing a deferred component once it is available, and handler registration
 * under a lock. Others handle web view pull-to-refresh, window insets, a colour transfer curve,
 * task completion with an intent, update failure, and marker and circle clicks on a map. Only the
 * method matching the target's real type can run; the others would throw on the cast.
 */
package app.consent;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.TransferParameters;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.appmysite.baselibrary.webview.AMSSimpleWebView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import re.l1_2;

import settings.ThemeSettings;

import utils.AppState;

public final class MultiCallbackListener implements OnFailureListener, SwipeRefreshLayout.OnRefreshListener, nd.b_2, GoogleMap.OnCircleClickListener, DoubleFunction, OnApplyWindowInsetsListener, ge.a_2.a_3, OnCompleteListener, GoogleMap.OnMarkerClickListener {
    public final Object target;

    public MultiCallbackListener(Object target) {
        this.target = target;
    }

    public void a(Object hint) {
        io.sentry.transport.b_2.b_3 task = (io.sentry.transport.b_2.b_3) this.target;
        io.sentry.transport.b_2 transport = task.this$0;
        // The hint goes with the io.sentry.hints.j_2 class and the transport's logger to a.a_2.A
        // before the client report recorder is given NETWORK_ERROR for task.o.
        a.a_2.A(transport.q.getLogger(), io.sentry.hints.j_2.class, hint);
        transport.q.getClientReportRecorder().c(io.sentry.clientreport.e_2.NETWORK_ERROR, task.o);
    }

    @Override
    public void b(ge.b_2 deferred) {
        ld.c_2 registrar = (ld.c_2) this.target;
        registrar.getClass();
        // The message is written only when FirebaseCrashlytics is loggable at DEBUG; the component
        // is stored either way.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        ld.a_2 nativeComponent = (ld.a_2) deferred.get();
        registrar.b.set(nativeComponent);
    }

    @Override
    public void c(nd.a_2 handler) {
        kd.a_2 breadcrumbSource = (kd.a_2) this.target;
        // Holding the source's lock makes the instanceof check, the add and the forwarding one
        // step for other code that synchronizes on the same object.
        synchronized (breadcrumbSource) {
            // The handler is also kept in c only while b is an nd.c_2; in every case it is passed
            // on to b.c.
            if (breadcrumbSource.b instanceof nd.c_2) {
                breadcrumbSource.c.add(handler);
            }
            breadcrumbSource.b.c(handler);
        }
    }

    @Override
    public void onRefresh() {
        AMSSimpleWebView simpleWebView = (AMSSimpleWebView) this.target;
        Intrinsics.checkNotNullParameter(simpleWebView, "this$0");
        SwipeRefreshLayout swipeRefreshLayout = simpleWebView.swipeRefreshLayout;
        Intrinsics.checkNotNull(swipeRefreshLayout);
        // The swipe spinner is stopped at once and the progress view shown instead, then the
        // stored url is loaded again rather than calling reload; a null in any of these fields
        // makes checkNotNull throw.
        swipeRefreshLayout.setRefreshing(false);
        View view = simpleWebView.progressView;
        Intrinsics.checkNotNull(view);
        view.setVisibility(View.VISIBLE);
        WebView webView = simpleWebView.webView;
        Intrinsics.checkNotNull(webView);
        String url = simpleWebView.url;
        Intrinsics.checkNotNull(url);
        webView.loadUrl(url);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Ref.IntRef titleBarHeight = (Ref.IntRef) this.target;
        Intrinsics.checkNotNullParameter(titleBarHeight, "$titleBarHeight");
        Intrinsics.checkNotNullParameter(view, "view");
        // The top inset is stored as the title bar height and is the one side not used as padding.
        // For example, 0, 63, 0, 42 gives padding 0, 0, 0, 42 and a height of 63.
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        Intrinsics.checkNotNullExpressionValue(insets, "windowInsets.getInsets(W…Compat.Type.systemBars())");
        titleBarHeight.element = insets.top;
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
        AppState.titleBarHeight = titleBarHeight.element;
        ThemeSettings.titleBarHeight = AppState.titleBarHeight;
        // Returning CONSUMED means the system bar insets are not passed on to child views.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public double invoke(double x) {
        TransferParameters params = (TransferParameters) this.target;
        // Two-part curve split at d*c: the power branch at or above it, linear below. For example,
        // with gamma=2, a=1, b=0, c=4 and d=0.5, the threshold is 2. An input of 4 gives (sqrt 4 -
        // 0)/1 = 2, and an input of 1 gives 1/4 = 0.25.
        if (x >= params.getD() * params.getC()) {
            return (Math.pow(x, 1.0d / params.getGamma()) - params.getB()) / params.getA();
        }
        // A c of zero gives an infinite or NaN result here rather than an exception, since this is
        // double division.
        return x / params.getC();
    }

    @Override
    public void onComplete(Task task) {
        Intent intent = (Intent) this.target;
        // The task's outcome is not looked at: the intent is passed to ne.j0_2.a whether the task
        // succeeded or failed.
        ne.j0_2.a(intent);
    }

    @Override
    public void onFailure(Exception it) {
        UpdateFragment fragment = (UpdateFragment) this.target;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        it.printStackTrace();
        // A failed update lookup is printed and then treated like no update, so the fragment still
        // moves on.
        fragment.continueWithoutUpdate();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        re.x_2 applier = (re.x_2) this.target;
        Intrinsics.checkNotNullParameter(applier, "this$0");
        Intrinsics.checkNotNullParameter(marker, "marker");
        Function1<Object, Object> onClick = null;
        // The scan stops at the first marker node whose b equals the clicked marker and takes its
        // d; each re.u_2 seen before that overwrites onClick with its e value. For nodes u_2(h1),
        // a non-matching marker, u_2(h2), the result is h2; for u_2(h1), then a matching marker
        // with d1, it is d1.
        for (re.a0_2 node : applier.e) {
            if (node instanceof l1_2) {
                l1_2 markerNode = (l1_2) node;
                if (Intrinsics.areEqual(markerNode.b, marker)) {
                    onClick = markerNode.d;
                    break;
                }
            }
            if (node instanceof re.u_2) {
                onClick = ((re.u_2) node).e.getValue();
            }
        }
        // With no handler, or a matching node whose d is null, the click returns false.
        return onClick != null ? ((Boolean) onClick.invoke(marker)).booleanValue() : false;
    }

    @Override
    public void onCircleClick(Circle circle) {
        re.x_2 applier = (re.x_2) this.target;
        Intrinsics.checkNotNullParameter(applier, "this$0");
        Intrinsics.checkNotNullParameter(circle, "circle");
        Iterator iterator = applier.e.iterator();
        Function1<Object, Object> onClick = null;
        Function1<Object, Object> lastOnClick = null;
        while (true) {
            if (!iterator.hasNext()) {
                onClick = lastOnClick;
                break;
            }
            re.a0_2 node = (re.a0_2) iterator.next();
            // A matching circle node ends the scan even when its d is null, and then nothing is
            // invoked; re.u_2 handlers here come from a, not e.
            if (node instanceof re.h) {
                re.h circleNode = (re.h) node;
                if (Intrinsics.areEqual(circleNode.circle, circle)) {
                    onClick = circleNode.d;
                    break;
                }
            }
            if (node instanceof re.u_2) {
                lastOnClick = ((re.u_2) node).a.getValue();
            }
        }
        // A circle node whose circle matches wins and ends the scan; otherwise the last re.u_2
        // node's handler is used. With no handler found, the circle click is ignored.
        if (onClick != null) {
            onClick.invoke(circle);
        }
    }
}
