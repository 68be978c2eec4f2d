/*
 * Picks the device rule that applies to the running phone. Rules are declared in order in the
 * DeviceRules annotation on the class; getCurrent reads them by reflection, wraps each in a
 * DeviceQuirk and stops at the first whose model, manufacturer and SDK bounds all match the Build
 * values. The choice is cached in a static field, so later calls return the same matcher, whose
 * isEnabled flag is what callers read.
 */
package com.mitaren.SmartFlashLight.helpers;

import android.os.Build;

/**
 * First match wins, so specific models must precede broader patterns: GT-I9082 is enabled although
 * the later GT-I[0-9]+ rule disables other GT-I models. The final rule has empty patterns and no
 * SDK bounds, so it matches any device and ends the search.
 */
@DeviceRules(
        rules = {
                @DeviceRule(model = "Nexus.*", minSdk = Build.VERSION_CODES.JELLY_BEAN_MR2, enabled = true),
                @DeviceRule(model = "GT-N[0-9]+", manufacturer = "Samsung", minSdk = Build.VERSION_CODES.JELLY_BEAN_MR2, enabled = true),
                @DeviceRule(model = "GT-I8[0-9]+", manufacturer = "Samsung", enabled = true),
                @DeviceRule(model = "GT-I9082", manufacturer = "Samsung", enabled = true),
                @DeviceRule(model = "GT-I9070", manufacturer = "Samsung", enabled = true),
                @DeviceRule(model = "GT-I[0-9]+", manufacturer = "Samsung", enabled = false),
                @DeviceRule(model = "GT-S7272", manufacturer = "Samsung", enabled = true),
                @DeviceRule(model = "GT-S7[0-9]+", manufacturer = "Samsung", enabled = false),
                @DeviceRule(model = "GT-S5[0-9]+", manufacturer = "Samsung", enabled = true),
                @DeviceRule(model = "SCH-I[0-9]+", manufacturer = "Samsung", enabled = false),
                @DeviceRule(model = "SGH", manufacturer = "Samsung", enabled = true),
                @DeviceRule(model = "SM-N[0-9]+", manufacturer = "Samsung", enabled = true),
                @DeviceRule(model = "SM-P[0-9]+", manufacturer = "Samsung", enabled = true),
                @DeviceRule(model = "XT[0-9]+", manufacturer = "Motorola", enabled = true),
                @DeviceRule(model = "MOTXT[0-9]+", manufacturer = "Motorola", enabled = true),
                @DeviceRule(model = "Droid X2", manufacturer = "Motorola", enabled = true),
                @DeviceRule(model = "MB8[0-9]+", manufacturer = "Motorola", enabled = true),
                @DeviceRule(model = "LS980", manufacturer = "LG", enabled = true),
                @DeviceRule(model = "D8[0-9]+", manufacturer = "LG", enabled = true),
                @DeviceRule(model = "E[0-9]+", manufacturer = "LG", enabled = true),
                @DeviceRule(model = "P[0-9]+", manufacturer = "LG", enabled = true),
                @DeviceRule(model = "D5503", manufacturer = "Sony", enabled = true),
                @DeviceRule(model = "C2305", manufacturer = "Sony", enabled = true),
                @DeviceRule(model = "C2104", manufacturer = "Sony", enabled = true),
                @DeviceRule(model = "C1904", manufacturer = "Sony", enabled = true),
                @DeviceRule(model = "ST2[0-9]+[a-z]+", manufacturer = "SonyEricsson", enabled = true),
                @DeviceRule(model = "MT2[0-9]+[a-z]+", manufacturer = "SonyEricsson", enabled = true),
                @DeviceRule(model = "A500", enabled = true),
                @DeviceRule(enabled = false)
                // No quirks by default
        }
)
public class DeviceQuirks {
    // Read-only view of the selected rule, as returned by getCurrent.
    public interface QuirkMatcher {
        boolean isEnabled();
        boolean matches();
        boolean isCatchAll();
    }

    public static class DeviceQuirk implements QuirkMatcher {
        String modelPattern;
        String manufacturerPattern;
        int minSdk;
        /**
         * Zero in either SDK bound means that side is not checked.
         */
        int maxSdk;
        boolean enabled;

        public DeviceQuirk(DeviceRule rule) {
            this.modelPattern = rule.model();
            this.manufacturerPattern = rule.manufacturer();
            this.minSdk = rule.minSdk();
            this.maxSdk = rule.maxSdk();
            this.enabled = rule.enabled();
        }

        private boolean matchesModel() {
            // An empty pattern accepts any model; otherwise String.matches requires the entire
            // Build.MODEL to fit the regex, ignoring case, so "D8[0-9]+" accepts "D802" but not
            // "LG-D802".
            return this.modelPattern == null || this.modelPattern.equals("") || Build.MODEL.matches("(?i)" + this.modelPattern);
        }

        private boolean matchesManufacturer() {
            return this.manufacturerPattern == null || this.manufacturerPattern.equals("") || Build.MANUFACTURER.matches("(?i)" + this.manufacturerPattern);
        }

        public boolean isEnabled()
        {
            return this.enabled;
        }

        /**
         * All four checks must hold; with minSdk JELLY_BEAN_MR2 and maxSdk 0, any SDK level from
         * JELLY_BEAN_MR2 upward passes.
         */
        public boolean matches() {
            return matchesModel() &&
                    matchesManufacturer() &&
                    (this.minSdk == 0 || Build.VERSION.SDK_INT >= this.minSdk) &&
                    (this.maxSdk == 0 || Build.VERSION.SDK_INT <= this.maxSdk);
        }

        @Override
        public boolean isCatchAll() {
            // Ignores the SDK bounds, so a rule with empty patterns counts as catch-all even if it
            // limits SDK levels.
            return "".equals(this.modelPattern) && "".equals(this.manufacturerPattern);
        }
    }

    // Filled on the first getCurrent call and never reset.
    private static QuirkMatcher current;

    public static QuirkMatcher getCurrent() {
        if (null != current) {
            return current;
        }

        DeviceRules annotation = DeviceQuirks.class.getAnnotation(DeviceRules.class);
        // current is overwritten on each pass, so if no rule matched it would hold the last one;
        // the catch-all at the end makes the loop stop on a match here.
        for (DeviceRule rule : annotation.rules()) {
            current = new DeviceQuirk(rule);
            if (current.matches()) {
                break;
            }
        }
        return current;
    }
}
