/*
 * Checks that a plain Jackson mapper reads the filter and packing-template config DTOs from JSON,
 * and that filter type names resolve regardless of case.
 */
package seldania.dtos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class FilterAndConfigDTOsTest {
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void readsFilterFromJson() throws Exception {
        // The filterType string becomes the enum constant, values keeps its order, and the whole
        // Filter is compared by equals.
        FilterDTOs.Filter filter = mapper.readValue("{\"filterType\":\"PO\",\"values\":[\"P1\",\"P2\"]}", FilterDTOs.Filter.class);
        assertEquals(new FilterDTOs.Filter(FilterDTOs.FilterType.PO, List.of("P1", "P2")), filter);
    }

    @Test
    void filterTypeFromStringIgnoresCaseAndGivesNullForUnknownName() {
        // Mixed case still resolves, while a name with no matching constant gives null rather than
        // an exception.
        assertEquals(FilterDTOs.FilterType.CARTON_STATUS, FilterDTOs.FilterType.fromString("carton_Status"));
        assertNull(FilterDTOs.FilterType.fromString("WEIGHT"));
    }

    @Test
    void readsPackingTemplateConfigsFromJson() throws Exception {
        // The map goes from a factory id to the ordered list of header field keys for that
        // factory.
        PackingTemplateConfigs.HeaderFieldsByFactory headers = mapper.readValue(
                "{\"factoryToHeaderFieldsMap\":{\"f1\":[\"po\",\"style\"]}}", PackingTemplateConfigs.HeaderFieldsByFactory.class);
        assertEquals(Map.of("f1", List.of("po", "style")), headers.getFactoryToHeaderFieldsMap());

        PackingTemplateConfigs.PackingTemplateConfig config = mapper.readValue(
                "{\"fields\":[{\"key\":\"po\",\"display\":\"PO\",\"displayOrder\":3},{\"key\":\"size\",\"display\":\"Size\"}]}",
                PackingTemplateConfigs.PackingTemplateConfig.class);
        PackingTemplateConfigs.PackingFieldConfig po = config.getFields().get(0);
        assertEquals(List.of("po", "PO", 3), List.of(po.getKey(), po.getDisplay(), po.getDisplayOrder()));
        assertEquals("size", config.getFields().get(1).getKey());
        // displayOrder is optional: the second field omits it and it reads back as null, not zero.
        assertNull(config.getFields().get(1).getDisplayOrder());
    }
}
