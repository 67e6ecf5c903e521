/*
 * Immutable value types for list filtering: a Filter pairs one FilterType with a list of string
 * values, and Jackson deserializes it through its Lombok builder, while Range and DateTimeRange
 * carry numeric and Joda DateTime bounds. FilterType resolves incoming strings to constants
 * through a case-insensitive table built once when the enum is loaded.
 */
package seldania.dtos;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

import org.joda.time.DateTime;

public interface FilterDTOs {

    @Value
    @Builder
    @AllArgsConstructor
    @JsonDeserialize(builder = Filter.FilterBuilder.class)
    class Filter {
        FilterType filterType;
        List<String> values;

        /**
         * The empty prefix lets Jackson call builder methods named exactly like the fields, then
         * build() yields the immutable Filter; Lombok generates the methods inside this body.
         */
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class FilterBuilder {
        }
    }

    enum FilterType {
        DATE("DATE"),
        UPDATED_DATE("UPDATED_DATE"),
        BUYER("BUYER"),
        ORDER_REF("ORDER_REF"),
        ERP("ERP"),
        PRODUCT_TYPE("PRODUCT_TYPE"),
        PRODUCT_CATEGORY("PRODUCT_CATEGORY"),
        PACKING_METHOD("PACKING_METHOD"),
        PO("PO"),
        STYLE("STYLE"),
        COLOR("COLOR"),
        CARTON_NO("CARTON_NO"),
        CARTON_STATUS("CARTON_STATUS"),
        SIZE("SIZE");
        private String value;
        /**
         * Keyed by each constant's upper-cased value, so lookups ignore the case of the input.
         */
        private static final Map<String, FilterType> FILTER_TYPE_MAP;

        static {
            // Filled in the static block because enum constants exist only after their
            // constructors run; the unmodifiable wrapper keeps later code from changing the lookup
            // table.
            final Map<String, FilterType> tFilterStringMap = new ConcurrentHashMap<>();
            for (FilterType tFilterType : FilterType.values()) {
                tFilterStringMap.put(tFilterType.getValue().toUpperCase(), tFilterType);
            }
            FILTER_TYPE_MAP = Collections.unmodifiableMap(tFilterStringMap);
        }

        FilterType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Upper-cases the input before lookup, so "buyer" resolves to BUYER; an unknown name
         * returns null, and a null argument throws NullPointerException from toUpperCase.
         */
        public static FilterType fromString(final String pValue) {
            return FILTER_TYPE_MAP.get(pValue.toUpperCase());
        }
    }

    @Value
    class Range {
        long start;
        long end;
    }

    @Value
    class DateTimeRange {
        DateTime start;
        DateTime end;
    }

}
