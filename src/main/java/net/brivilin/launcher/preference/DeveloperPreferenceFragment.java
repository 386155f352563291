/*
 * Developer settings screen. It loads R.xml.preference_developer into the shared-preferences file
 * that AppPreferences uses and fills each editable entry from its AppPreferences field. It also
 * sets read-only summaries such as the Android id and fixed build strings. Editable text, number
 * and check entries are found by their field's key, while summary entries are found by a string
 * resource. devPrefs must be assigned before onCreate runs, because onCreate dereferences it
 * without a check.
 */
package net.brivilin.launcher.preference;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.TwoStatePreference;

import net.brivilin.launcher.R;
import net.brivilin.launcher.ZenApplication;

import org.androidannotations.api.sharedpreferences.AbstractPrefField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.StringPrefField;
import org.joda.time.DateTime;

public class DeveloperPreferenceFragment extends PreferenceFragment {

    /**
     * Assigned by the subclass before onCreate; nothing in this class sets it.
     */
    protected AppPreferences devPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The file name must be set before addPreferencesFromResource, so these preferences load
        // from and save to "AplusPreference", the file AppPreferences reads.
        getPreferenceManager().setSharedPreferencesName("AplusPreference");
        addPreferencesFromResource(R.xml.preference_developer);

        // The stored server address fills the editable text. The next line gives
        // hint_acra_server_address a fixed summary that does not depend on that stored value.
        setTextPreference(devPrefs.getServerAddress());
        setSummary(R.string.hint_acra_server_address, "https://crash-reports.example/acra-launcher-googleplay/_design/acra-storage/_update/report");

        // The recent limit is an IntPrefField, so edits are stored as Integer. The recent mid
        // point and click delay go through setLongPreference.
        setNumberPreference(devPrefs.getRecentLimit());

        setLongPreference(devPrefs.getRecentMidPoint());


        setSummary(R.string.hint_report_schema_version, String.valueOf(4));

        setCheckPreference(devPrefs.isReportCompress());

        setLongPreference(devPrefs.getMoreAppsClickDelay());

        setSummary(R.string.hint_user_id, ZenApplication.getAndroidId());

        setSummary(R.string.hint_application_id, "net.brivilin.launcher");

        setSummary(R.string.hint_flavor, "");

        setSummary(R.string.hint_version, "2.5.0.1173");

        // Joda-Time parses the fixed ISO timestamp and reformats it as year-month-day
        // hour:minute:second.
        setSummary(R.string.hint_build_time, DateTime.parse("2015-06-01T18:41Z").toString("YYYY-MM-dd HH:mm:ss"));

        setSummary(R.string.hint_git_sha, "f4d633f");
    }

    private void setTextPreference(StringPrefField textSetting) {
        // The XML must declare an EditTextPreference under this key, or the cast or setText fails.
        EditTextPreference editTextPreference = (EditTextPreference) findPreference(textSetting.key());
        editTextPreference.setText(textSetting.get());
    }

    /**
     * Shows the int as text, so 20 becomes "20". storeTyped then attaches a listener that parses
     * edits back into the field.
     */
    private void setNumberPreference(IntPrefField numberSetting) {
        EditTextPreference editTextPreference = (EditTextPreference) findPreference(numberSetting.key());
        editTextPreference.setText(String.valueOf(numberSetting.get()));
        storeTyped(editTextPreference, numberSetting);
    }

    /**
     * Takes any field, shows its String.valueOf and hands it to storeTyped, which writes edits as
     * Float unless the field is an IntPrefField.
     */
    private void setLongPreference(AbstractPrefField<?> longSetting) {
        EditTextPreference editTextPreference = (EditTextPreference) findPreference(longSetting.key());
        editTextPreference.setText(String.valueOf(longSetting.get()));
        storeTyped(editTextPreference, longSetting);
    }

    /**
     * An EditTextPreference keeps text, but AppPreferences reads these keys as int or float. The
     * numeric preferences are not persistent (preference_developer.xml); each edit is parsed and
     * put through the field as its own type. Text that does not parse is refused.
     */
    @SuppressWarnings("unchecked")
    private void storeTyped(EditTextPreference editTextPreference, final AbstractPrefField<?> setting) {
        editTextPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Text "250" is stored as Integer 250 on an IntPrefField and as Float 250.0 on any
                // other field. Text "abc" throws NumberFormatException, and returning false makes
                // the preference reject the change.
                try {
                    String text = (String) newValue;
                    ((AbstractPrefField<Object>) setting).put(setting instanceof IntPrefField
                            ? (Object) Integer.valueOf(text) : Float.valueOf(text));
                    return true;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        });
    }

    private void setCheckPreference(BooleanPrefField checkSetting) {
        // The stored boolean sets the check state; no change listener is attached here.
        TwoStatePreference checkBoxPreference = (TwoStatePreference) findPreference(checkSetting.key());
        checkBoxPreference.setChecked(checkSetting.get());
    }

    private void setSummary(int preferenceId, String summary) {
        // Summary entries are keyed by a string resource, unlike the field-keyed setters above.
        Preference preference = findPreference(getString(preferenceId));
        preference.setSummary(summary);
    }

}
