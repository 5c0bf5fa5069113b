// Stands in for the Facebook SDK's start-up provider under a renamed name: the app's manifest starts it when the app starts; it initialises the SDK and turns on crash, ANR and error-report handling, as the SDK's settings fetch does.
package sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.crashreport.BinaryImageParser;
import app.crashreport.CrashFeatureToggle;
import app.crashreport.CursorMapper;
import internal.FeatureFlags;
import internal.FeatureFlags.Feature;

public final class SdkInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        SdkConfig.sdkInitialize(getContext(), getContext().getPackageName());
        FeatureFlags.checkFeature(Feature.CrashShield, true, new CrashFeatureToggle(0));
        FeatureFlags.checkFeature(Feature.AnrReport, true, new CursorMapper(0));
        FeatureFlags.checkFeature(Feature.ErrorReport, true, new BinaryImageParser(0));
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
