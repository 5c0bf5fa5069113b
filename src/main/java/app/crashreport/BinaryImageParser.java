/*
 * Holds several unrelated callback implementations in one class that share no state: a composer
 * helper, a JSON decoder for BuildIdMapping, a one-row cursor step, a report fragment builder, a
 * scope callback that adds an "App Info" map, and an enable handler that gathers stored error
 * reports and passes them on for upload. Each method works only on its arguments and on static
 * members of other classes.
 */
package app.crashreport;

import android.database.Cursor;
import android.util.JsonReader;


import io.sentry.r1_2;
import io.sentry.s1_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;

import kotlin.collections.CollectionsKt;
import composer.Composer;
import composer.LocalMap;
import composer.Updater;
import constants.AppConstants;
import errors.ErrorFileFilter;
import errors.ErrorReport;
import errors.ErrorReportComparator;
import errors.ErrorUploadCallback;
import eventstore.EventStore;
import internal.FeatureFlags;
import internal.ProcessingRules;
import layout.MeasurePolicy;
import node.UiNode.Companion.SetLocals;
import node.UiNode.Companion.SetPolicy;
import report.BuildIdMapping;
import reportjson.JsonTransform;
import kotlin.jvm.internal.Intrinsics;
import sdk.UserSettings;

public final class BinaryImageParser implements Hook, s1_2, FeatureFlags.Listener, EventStore.Function, JsonTransform.Decoder {

    public BinaryImageParser(int variant) {
    }

    /**
     * Applies the policy to the first composer and the locals to the second, in that order, then
     * returns only whether the first composer is inserting; the second composer does not affect
     * the result.
     */
    public static boolean configureAndVerify(Composer composer, MeasurePolicy policy, SetPolicy setPolicy, Composer composer2, LocalMap locals, SetLocals setLocals) {
        Updater.set(composer, policy, setPolicy);
        Updater.set(composer2, locals, setLocals);
        return composer.isInserting();
    }

    @Override
    public Object decode(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        String libraryName = null;
        String buildId = null;
        String arch = null;
        // Keys may come in any order; unknown keys are consumed with skipValue so nested values
        // cannot derail the loop, and a repeated key keeps its last value.
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            switch (nextName) {
                case "libraryName":
                    libraryName = jsonReader.nextString();
                    if (libraryName == null) {
                        throw new NullPointerException("Null libraryName");
                    }
                    break;
                case "arch":
                    arch = jsonReader.nextString();
                    if (arch == null) {
                        throw new NullPointerException("Null arch");
                    }
                    break;
                case "buildId":
                    buildId = jsonReader.nextString();
                    if (buildId == null) {
                        throw new NullPointerException("Null buildId");
                    }
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Missing names are collected in the fixed order arch, libraryName, buildId, each with a
        // leading space, so an object holding only libraryName fails with "Missing required
        // properties: arch buildId".
        String missing = arch == null ? " arch" : "";
        if (libraryName == null) {
            missing = missing.concat(" libraryName");
        }
        if (buildId == null) {
            missing = missing.concat(" buildId");
        }
        if (missing.isEmpty()) {
            return new BuildIdMapping(arch, libraryName, buildId);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    @Override
    public Object apply(Object obj) {
        // Advances the cursor by one row and returns whether that row exists, boxed as a Boolean.
        Cursor cursor = (Cursor) obj;
        return cursor.moveToNext();
    }

    @Override
    public SupportFragment buildReport(ReportInput data) {
        ReportFields e = data.fields;
        // The fragment spans the anchors at the start and end offsets and is marked crossed only
        // when the cross state is 1, which CrossingStateLabels names "CROSSED"; the result is
        // whatever Adjustments.ensureNonEmpty returns for that fragment and input.
        return Adjustments.ensureNonEmpty(new SupportFragment(e.anchorAt(e.startOffset), e.anchorAt(e.endOffset), data.getCrossState() == 1), data);
    }

    @Override
    public void c(r1_2 scope) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        // The client id and code version go into a map stored under "App Info" in scope.p, and
        // that same container is then passed to d on every scope observer.
        HashMap hashMap = new HashMap();
        hashMap.put("AMSClientID", AppConstants.clientId);
        hashMap.put("Code-Version", "1.1.16");
        io.sentry.protocol.c_2 contexts = scope.p;
        contexts.put("App Info", hashMap);
        Iterator<io.sentry.i0_2> it = scope.k.getScopeObservers().iterator();
        while (it.hasNext()) {
            it.next().d(contexts);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            // Does nothing unless automatic logging is on and processing is not restricted.
            if (!UserSettings.isAutoLogEnabled() || ProcessingRules.isRestricted()) {
                return;
            }
            File reportDir = androidx.activity.r.C();
            // A null report directory becomes an empty array, so the upload call is still made,
            // with an empty JSON array.
            File[] listFiles = reportDir == null ? new File[0] : reportDir.listFiles(new ErrorFileFilter(0));
            Intrinsics.checkNotNullExpressionValue(listFiles, "reportDir.listFiles { dir, name ->\n      name.matches(Regex(String.format(\"^%s[0-9]+.json$\", InstrumentUtility.ERROR_REPORT_PREFIX)))\n    }");
            ArrayList arrayList = new ArrayList();
            for (File file : listFiles) {
                ErrorReport report = new ErrorReport(file);
                // Reports lacking a message or a timestamp are dropped before sorting.
                if (report.message != null && report.timestamp != null) {
                    arrayList.add(report);
                }
            }
            CollectionsKt.sortWith(arrayList, new ErrorReportComparator());
            JSONArray jSONArray = new JSONArray();
            // At most the first 1000 reports in comparator order go into the JSON array, while the
            // callback is built from the whole sorted list.
            for (int i = 0; i < arrayList.size() && i < 1000; i++) {
                jSONArray.put(arrayList.get(i));
            }
            androidx.activity.r.U("error_reports", jSONArray, new ErrorUploadCallback(arrayList));
        }
    }
}
