/*
 * Turns the selected range of a DateRangeChooser into request parameters. Negative preset codes
 * become fixed keywords and clear any start and end day entries. Type -1, and any code with no
 * preset (including non-negative ones), sends the chooser's formatted start and end days instead.
 * addParams writes to a fixed days key and marks a custom range with -1, while both getParams
 * overloads write to a key the caller chooses and mark it with custom. Type -8 is reported to
 * CrashReportUtil instead of being mapped.
 */
package net.zennelia.admin.widget.daterangechooser

import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.CrashReportUtil

class DateParamsProcessCenter {
    companion object {
        /**
         * Example: type -5 removes sday and eday and sets days to this_month, while type -1 sets
         * days to -1 and fills sday and eday.
         */
        @JvmStatic
        fun addParams(dateRangeChooser: DateRangeChooser, params: MutableMap<String, String>) {
            // -1: custom start and end dates
            if (dateRangeChooser.type == -1) {
                params["days"] = "-1"
                params["sday"] = dateRangeChooser.formatStartTime
                params["eday"] = dateRangeChooser.formatEndTime
            } else {
                // Removing these first stops start and end days left in the same map by an earlier
                // custom range from going out with a preset.
                params.remove("sday")
                params.remove("eday")
                var days: String? = when (dateRangeChooser.type) {
                    -3 -> "yesterday"
                    -2 -> "today"
                    -4 -> "this_week"
                    -5 -> "this_month"
                    -6 -> "three_month"
                    -7 -> "all"
                    -9 -> "last_year"
                    -8 -> {
                        // After the error is recorded, an empty value is stored under days for -8.
                        CrashReportUtil.recErrorMsg("CUSTOM_DAYS is not allow be here")
                        ""
                    }
                    else -> {
                        // A code with no preset falls back to the same custom form as -1.
                        params["days"] = "-1"
                        params["sday"] = dateRangeChooser.formatStartTime
                        params["eday"] = dateRangeChooser.formatEndTime
                        null
                    }
                }
                // The null from the fallback branch skips this write, because that branch has
                // already filled its keys.
                days?.let {
                    params["days"] = it
                }
            }
        }

        /**
         * Same mapping as addParams, but the range word goes under dayKey and custom replaces -1;
         * the same map is returned. Example: dayKey range with type -2 gives range=today and no
         * sday or eday.
         */
        @JvmStatic
        fun getParams(
            dateRangeChooser: DateRangeChooser,
            params: MutableMap<String, String>,
            dayKey: String
        ): MutableMap<String, String> {
            // -1: custom start and end dates
            if (dateRangeChooser.type == -1) {
                params[dayKey] = "custom"
                params["sday"] = dateRangeChooser.formatStartTime
                params["eday"] = dateRangeChooser.formatEndTime
            } else {
                params.remove("sday")
                params.remove("eday")
                val days: String? = when (dateRangeChooser.type) {
                    -3 -> "yesterday"
                    -2 -> "today"
                    -4 -> "this_week"
                    -5 -> "this_month"
                    -6 -> "three_month"
                    -7 -> "all"
                    -9 -> "last_year"
                    -8 -> {
                        CrashReportUtil.recErrorMsg("CUSTOM_DAYS is not allow be here")
                        ""
                    }
                    else -> {
                        params[dayKey] = "custom"
                        params["sday"] = dateRangeChooser.formatStartTime
                        params["eday"] = dateRangeChooser.formatEndTime
                        null
                    }
                }
                days?.let {
                    params[dayKey] = it
                }
            }

            return params
        }

        /**
         * ParamsBuilder version with adjustable start and end keys, which default to sday and
         * eday. It returns nothing, and for -8 it removes the start and end keys but leaves any
         * existing dayKey entry as it was.
         */
        @JvmStatic
        fun getParams(
            dateRangeChooser: DateRangeChooser,
            params: ParamsBuilder,
            dayKey: String,
            sdayKey: String = "sday",
            edayKey: String = "eday"
        ) {
            // -1: custom start and end dates
            if (dateRangeChooser.type == -1) {
                params.put(dayKey, "custom")
                params.put(sdayKey, dateRangeChooser.formatStartTime)
                params.put(edayKey, dateRangeChooser.formatEndTime)
            } else {
                params.remove(sdayKey)
                params.remove(edayKey)
                when (dateRangeChooser.type) {
                    -3 -> params.put(dayKey, "yesterday")
                    -2 -> params.put(dayKey, "today")
                    -4 -> params.put(dayKey, "this_week")
                    -5 -> params.put(dayKey, "this_month")
                    -6 -> params.put(dayKey, "three_month")
                    -7 -> params.put(dayKey, "all")
                    -9 -> params.put(dayKey, "last_year")
                    -8 -> CrashReportUtil.recErrorMsg("CUSTOM_DAYS is not allow be here")
                    else -> {
                        params.put(dayKey, "custom")
                        params.put(sdayKey, dateRangeChooser.formatStartTime)
                        params.put(edayKey, dateRangeChooser.formatEndTime)
                    }
                }
            }
        }
    }
}
