/*
 * Immutable configuration types for packing templates, each deserialized by Jackson through its
 * Lombok builder. One holds a map from string keys to lists of header field names; a template
 * holds a list of field configs, each with a key, a display label and a display order.
 */
package seldania.dtos;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

public interface PackingTemplateConfigs {

    @Value
    @Builder
    @AllArgsConstructor
    @JsonDeserialize(builder = HeaderFieldsByFactory.HeaderFieldsByFactoryBuilder.class)
    class HeaderFieldsByFactory {
        Map<String, List<String>> factoryToHeaderFieldsMap;

        /**
         * An empty prefix makes Jackson match JSON properties to builder methods of the same name.
         */
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class HeaderFieldsByFactoryBuilder {
        }
    }

    @Value
    @Builder
    @JsonDeserialize(builder = PackingTemplateConfig.PackingTemplateConfigBuilder.class)
    class PackingTemplateConfig {
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class PackingTemplateConfigBuilder {

        }

        List<PackingFieldConfig> fields;
    }

    @Value
    @Builder
    @JsonDeserialize(builder = PackingFieldConfig.PackingFieldConfigBuilder.class)
    class PackingFieldConfig {
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class PackingFieldConfigBuilder {
        }

        String key;
        String display;
        /**
         * Boxed, so it stays null when the JSON omits the property.
         */
        Integer displayOrder;
    }
}
