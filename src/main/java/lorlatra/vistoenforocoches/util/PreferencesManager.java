/*
 * Wraps the app's default SharedPreferences in a process-wide singleton. It stores an open
 * counter, two separate boolean flags, and the last QueryResponse serialized as Gson JSON.
 */
package lorlatra.vistoenforocoches.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import lorlatra.vistoenforocoches.datamodel.QueryResponse;

public class PreferencesManager {

    /**
     * Only the context from the first getInstance call is kept; contexts passed in later calls are
     * ignored.
     */
    protected static PreferencesManager instancia;

    protected Context context;
    protected SharedPreferences sharedPreferences;

    private final String PREFERENCES_TIMES_OPENED = "prefrences_times_opened";
    /**
     * showEuDialog and setIsFirstOpen use this key, while isFirstOpen and setNotFirstOpen use
     * PREFERENCES_FIRST_TIME, so the two flags change independently.
     */
    private final String PREFERENCES_FIRST_OPEN = "prefrences_first_open";
    private final String PREFERENCES_FIRST_TIME = "preferences_first_time";
    private final String PREFERENCES_QUERY_RESPONSE = "preferences_query_response";

    protected PreferencesManager(Context context) {
        this.context = context;
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferencesManager getInstance(Context context){
        if(instancia==null){
            instancia = new PreferencesManager(context);
        }
        return instancia;
    }

    public int getTimesOpened() {
        // Defaults to 0, so on a fresh install the first incrementTimesOpened stores 1.
        return sharedPreferences.getInt(PREFERENCES_TIMES_OPENED, 0);
    }

    public void incrementTimesOpened() {
        int timesOpened = getTimesOpened();
        // commit writes synchronously, so the new count is on disk when this returns.
        sharedPreferences.edit().putInt(PREFERENCES_TIMES_OPENED, timesOpened + 1).commit();
    }

    public boolean isFirstOpen() {
        return sharedPreferences.getBoolean(PREFERENCES_FIRST_TIME, true);
    }

    public void setNotFirstOpen() {
        sharedPreferences.edit().putBoolean(PREFERENCES_FIRST_TIME, false).commit();
    }

    public boolean showEuDialog() {
        return sharedPreferences.getBoolean(PREFERENCES_FIRST_OPEN, true);
    }

    public void setIsFirstOpen(boolean first) {
        sharedPreferences.edit().putBoolean(PREFERENCES_FIRST_OPEN, first).commit();
    }

    public QueryResponse getQueryResponse() {
        String queryString = sharedPreferences.getString(PREFERENCES_QUERY_RESPONSE, "");
        // The empty-string default means nothing has been stored yet, and callers then receive
        // null.
        if (queryString.isEmpty()) {
            return null;
        } else {
            return new Gson().fromJson(queryString, QueryResponse.class);
        }
    }

    public void setQueryResponse(QueryResponse queryResponse) {
        String queryString = new Gson().toJson(queryResponse);
        // apply writes asynchronously, unlike the commit calls used for the counter and flags.
        sharedPreferences.edit().putString(PREFERENCES_QUERY_RESPONSE, queryString).apply();
    }

}
