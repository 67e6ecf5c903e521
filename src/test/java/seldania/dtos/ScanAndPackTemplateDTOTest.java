/*
 * Checks how a scan-and-pack template is built from the shared order template fixture and what its
 * accessors return. Most tests use the template from the field initializer, which takes KEYS as
 * field keys and PO as the only carton BCTX key; JUnit makes a fresh instance for each test. Other
 * tests build their own templates for duplicate keys, an unknown BCTX key and JSON input.
 */
package seldania.dtos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static seldania.dtos.TemplateFixtures.COLOR;
import static seldania.dtos.TemplateFixtures.KEYS;
import static seldania.dtos.TemplateFixtures.PO;
import static seldania.dtos.TemplateFixtures.SEASON;
import static seldania.dtos.TemplateFixtures.STYLE;
import static seldania.dtos.TemplateFixtures.describe;
import static seldania.dtos.TemplateFixtures.orderTemplate;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import n_data_integrations.dtos.factory_config.TemplateObjects.FixedFieldKey;
import n_data_integrations.dtos.factory_config.TemplateObjects.TFieldType;
import n_data_integrations.dtos.models.TemplateDTO;
import n_data_integrations.dtos.models.TemplateLike;
import org.junit.jupiter.api.Test;

class ScanAndPackTemplateDTOTest {
    private final ScanAndPackTemplateDTO template = ScanAndPackTemplateDTO.fromOrderTemplate(orderTemplate(), KEYS, List.of(PO));

    @Test
    void fromOrderTemplateOrdersFieldsSplitsCartonBctxAndMovesDataStart() {
        // Columns follow KEYS after From (0) and To (1): Style 2, PO 3, Color 4, with "missing"
        // skipped. PO then moves to the carton list, and Destination, Packing Method and Pack Pcs.
        // take 5 to 7.
        assertEquals(List.of("3 PO"), describe(template.getCartonBctxFields()));
        assertEquals(List.of("0 From", "1 To", "2 Style", "4 Color", "5 Destination", "6 Packing Method", "7 Pack Pcs."),
                describe(template.getOtherTemplateFields()));
        // Sheet 1 and header row 3 carry over from the order template, and the data start row
        // comes out as 5 here.
        assertEquals(List.of(1, 3, 5, false), List.of(template.getExcelInfo().getSheetIndex(),
                template.getExcelInfo().getHeaderRow(), template.getExcelInfo().getDataStartRow(), template.getExcelInfo().isAllSheets()));
    }

    @Test
    void toTemplateDTOAddsCartonNoIdField() {
        TemplateDTO dto = template.toTemplateDTO();
        // The ID field appears only in the generic form, with order -1, below every column number.
        assertEquals(List.of(FixedFieldKey.ID, "Carton No.", TFieldType.ID, -1), List.of(dto.getIdField().getKey(),
                dto.getIdField().getDisplay(), dto.getIdField().getFieldType(), dto.getIdField().getFieldOrder()));
        assertEquals(template.getAllFields(), dto.getFields());
        // The generic form reports the packing template type for scan-and-pack templates too.
        assertEquals(TemplateLike.TemplateType.PACKING_TEMPLATE, dto.getTemplateType());
        assertEquals(List.of("zone", "factory"), List.of(dto.getZoneId(), dto.getFactoryId()));
    }

    @Test
    void lookups() {
        assertEquals(List.of("0 From", "1 To", "2 Style", "3 PO", "4 Color", "5 Destination", "6 Packing Method", "7 Pack Pcs."),
                describe(template.getSortedFields()));
        // Only BCTX fields outside the carton list count, so PO is absent; Season was never kept
        // because KEYS lacks it.
        assertEquals(List.of("2 Style", "4 Color"), describe(template.getPackBCTXFields()));
        assertEquals("Color", template.findTemplateFieldOpt(COLOR).get().getDisplay());
        assertTrue(template.findTemplateFieldOpt(SEASON).isEmpty());
        // PO is listed twice in the keys and twice in the order template, yet lookup finds the
        // first order field, "PO", not "PO again".
        assertEquals("PO", ScanAndPackTemplateDTO.fromOrderTemplate(orderTemplate(), List.of(PO, PO), List.of()).findTemplateFieldOpt(PO).get().getDisplay());
    }

    @Test
    void cartonPackBctxMapsEachBctxFieldToItsArgument() throws Exception {
        assertEquals(Map.of(PO, "po", STYLE, "style", COLOR, "color"),
                template.getCartonPackBctx("buyer", "po", "ref", "erp", "style", "type", "category", "color", "size"));
        ScanAndPackTemplateDTO unknownBctx = ScanAndPackTemplateDTO.fromOrderTemplate(orderTemplate(), List.of(PO, SEASON), List.of());
        // With SEASON as a BCTX key the map cannot be built, and the call throws.
        assertThrows(Exception.class, () -> unknownBctx.getCartonPackBctx("b", "p", "r", "e", "s", "t", "c", "l", "z"));
    }

    @Test
    void readsFromJsonIgnoringUnknownProperties() throws Exception {
        ScanAndPackTemplateDTO read = new ObjectMapper().readValue(TemplateFixtures.JSON, ScanAndPackTemplateDTO.class);
        assertEquals("factory", read.getFactoryId());
        // The data start row comes straight from the JSON, not from the header row, and the
        // unknown property is ignored.
        assertEquals(4, read.getExcelInfo().getDataStartRow());
        assertEquals(List.of("2 PO"), describe(read.getCartonBctxFields()));
        assertEquals(PO, read.findTemplateFieldOpt(PO).get().getKey());
    }
}
