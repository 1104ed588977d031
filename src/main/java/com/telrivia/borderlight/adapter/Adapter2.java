/*
 * Exports and imports a fixed set of border and notch settings, kept in one private
 * SharedPreferences file, as a short text code. Export reads each known int and boolean key into
 * "name:value" pairs joined by underscores, gzips that text and Base64-encodes it inside square
 * brackets. Import reverses those steps and writes the values back through one editor. Only keys
 * listed in the two sets are ever read or written, so both directions depend on the same names.
 */
package com.telrivia.borderlight.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Adapter2 {

    /**
     * Boolean keys, written as "1" or "0" in the export text.
     */
    private Set<String> enabledFlagKeys = new HashSet<>();
    private Set<String> intSettingKeys = new HashSet<>();
    private Context context;
    private SharedPreferences prefs;

    public Adapter2(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("com.telrivia.borderlight.borderlightwall", Context.MODE_PRIVATE);

        intSettingKeys.add("com.telrivia.borderlight.borderlightwall.bordersize");
        intSettingKeys.add("com.telrivia.borderlight.borderlightwall.bordersizelockscreen");
        intSettingKeys.add("com.telrivia.borderlight.borderlightwall.cyclespeed");
        intSettingKeys.add("com.telrivia.borderlight.borderlightwall.imagedesaturationlocked");
        intSettingKeys.add("com.telrivia.borderlight.borderlightwall.imagedesaturationunlocked");
        intSettingKeys.add("com.telrivia.borderlight.borderlightwall.imagevisibilitylocked");
        intSettingKeys.add("com.telrivia.borderlight.borderlightwall.imagevisibilityunlocked");
        intSettingKeys.add("com.telrivia.borderlight.borderlightwall.notchfullnessbottom");
        intSettingKeys.add("com.telrivia.borderlight.borderlightwall.notchwidth");
        intSettingKeys.add("com.telrivia.borderlight.borderlightwall.notchheight");
        intSettingKeys.add("com.telrivia.borderlight.borderlightwall.notchradiusbottom");
        intSettingKeys.add("com.telrivia.borderlight.borderlightwall.notchradiustop");
        intSettingKeys.add("com.telrivia.borderlight.borderlightwall.radiustop");
        intSettingKeys.add("com.telrivia.borderlight.borderlightwall.radiusbottom");

        enabledFlagKeys.add("com.telrivia.borderlight.borderlightwall.enablenotch");
        enabledFlagKeys.add("com.telrivia.borderlight.borderlightwall.enableimage");
    }

    /**
     * HashSet order is not fixed, so entry order can differ between exports, but import looks
     * entries up by name, so order does not matter. Example: bordersize 12 and enablenotch true
     * give text such as "bordersize:12_..._enablenotch:1".
     */
    private String buildSettingsString() {
        StringBuilder sb = new StringBuilder();

        boolean isFirst = true;
        for (String key : intSettingKeys) {
            if (!isFirst) {
                sb.append('_');
            }
            isFirst = false;
            sb.append(intSettingEntry(key));
        }

        // The int set is filled in the constructor and is never empty, so each flag entry can be
        // prefixed with '_' without producing a leading separator.
        for (String key : enabledFlagKeys) {
            sb.append('_');
            sb.append(boolSettingEntry(key));
        }

        return sb.toString();
    }

    private String compressSettings(String s) {
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream(s.length());
            GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream);
            // getBytes uses the platform default charset, and closing the gzip stream before
            // toByteArray writes the gzip trailer that decompression needs.
            gzipStream.write(s.getBytes());
            gzipStream.close();
            byte[] compressedBytes = byteStream.toByteArray();
            byteStream.close();
            return "[" + new String(Base64.encode(compressedBytes, Base64.NO_WRAP)) + "]";
        } catch (IOException e) {
            e.printStackTrace();
            // exportSettings passes this null result straight back to its caller.
            return null;
        }
    }

    private String decompressSettings(String s) throws IOException {
        try {
            // substring drops the first and last character, which are the brackets added by
            // compressSettings, so the input must keep both; a string shorter than two characters
            // throws here and ends as IOException.
            ByteArrayInputStream byteStream = new ByteArrayInputStream(Base64.decode(s.substring(1, s.length() - 1), Base64.NO_WRAP));
            GZIPInputStream gzipStream = new GZIPInputStream(byteStream);
            StringBuilder sb = new StringBuilder();
            byte[] tmpbuf = new byte[32];
            while (true) {
                int count = gzipStream.read(tmpbuf);
                if (count == -1) {
                    break;
                } else {
                    sb.append(new String(tmpbuf, 0, count));
                }
            }
            gzipStream.close();
            byteStream.close();
            return sb.toString();
        } catch (Throwable e) {
            // Any failure, from bad Base64 to corrupt gzip data, is wrapped here so importSettings
            // can treat it as one IOException and return false.
            throw new IOException(e);
        }
    }

    private String intSettingEntry(String key) {
        // Missing keys read as 0, so settings that were never set still export a value.
        return key.replace("com.telrivia.borderlight.borderlightwall.", "") + ":" + prefs.getInt(key, 0);
    }

    private String boolSettingEntry(String key) {
        return key.replace("com.telrivia.borderlight.borderlightwall.", "") + ":" + (prefs.getBoolean(key, false) ? "1" : "0");
    }

    public String exportSettings() {
        return compressSettings(buildSettingsString());
    }

    public boolean importSettings(String settings) {
        try {
            return applySettingsString(decompressSettings(settings));
        } catch (IOException e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Applies the plain "name:value" text that buildSettingsString makes, with the same
     * all-or-nothing rule as importSettings.
     */
    public boolean applySettingsString(String uncompressedSettings) {
        try {
            String[] settingEntries = uncompressedSettings.split("_");

            SharedPreferences.Editor editor = prefs.edit();

            for (String entry : settingEntries) {
                String[] values = entry.split(":");
                // Names outside both sets are skipped without error, such as the empty name that
                // an empty input produces. An entry with no colon throws on values[1] only when
                // its name is known.
                String key = "com.telrivia.borderlight.borderlightwall." + values[0];

                if (intSettingKeys.contains(key)) {
                    // A non-numeric value throws NumberFormatException, which is caught below
                    // before editor.apply, so nothing from this import is saved.
                    int value = Integer.parseInt(values[1]);

                    editor.putInt(key, value);
                } else if (enabledFlagKeys.contains(key)) {
                    // Any value other than "0", including "true", turns the flag on.
                    boolean value = !values[1].equals("0");

                    // Check if enableimage
                    if (key.equals("com.telrivia.borderlight.borderlightwall.enableimage")) {
                        // The image flag is only imported when Adapter1 allows it
                        if (!new Adapter1().isImageUnlocked(context)) {
                            // Don't save it
                        } else {
                            // Save it
                            editor.putBoolean(key, value);
                        }
                    } else {
                        // Save it
                        editor.putBoolean(key, value);
                    }
                }
            }

            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }

        return true;
    }

}
