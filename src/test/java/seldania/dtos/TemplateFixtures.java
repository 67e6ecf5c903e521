package seldania.dtos;

import java.util.List;
import java.util.stream.Collectors;

import n_data_integrations.dtos.factory_config.TemplateObjects.FieldKey;
import n_data_integrations.dtos.factory_config.TemplateObjects.TDataType;
import n_data_integrations.dtos.factory_config.TemplateObjects.TFieldType;
import n_data_integrations.dtos.factory_config.TemplateObjects.TemplateField;
import n_data_integrations.dtos.models.OrderTemplateDTO;
import n_data_integrations.dtos.order.OrderExcelInfo;
import n_data_integrations.dtos.order.OrderTemplateField;

/** The order template and template JSON that the packing and scan-and-pack tests share. */
final class TemplateFixtures {
    static final FieldKey PO = new FieldKey("po");
    static final FieldKey STYLE = new FieldKey("style");
    static final FieldKey COLOR = new FieldKey("color");
    static final FieldKey SEASON = new FieldKey("season");
    /** "missing" is not in the order template, and SEASON, a BCTX key outside the nine, is left out. */
    static final List<FieldKey> KEYS = List.of(STYLE, new FieldKey("missing"), PO, COLOR);

    /** PO appears twice; the first one, "PO", is the one to use. */
    static OrderTemplateDTO orderTemplate() {
        return new OrderTemplateDTO("factory", "template", "zone", new OrderExcelInfo(1, 3), List.of(
                bctx(PO, "PO"), bctx(STYLE, "Style"), bctx(PO, "PO again"), bctx(COLOR, "Color"), bctx(SEASON, "Season")));
    }

    private static OrderTemplateField bctx(FieldKey key, String display) {
        return new OrderTemplateField(key, display, TFieldType.BCTX, TDataType.STRING, 9, 9);
    }

    /** Each field as "fieldOrder display". */
    static List<String> describe(List<? extends TemplateField> fields) {
        return fields.stream().map(f -> f.getFieldOrder() + " " + f.getDisplay()).collect(Collectors.toList());
    }

    static final String JSON = "{\"factoryId\":\"factory\",\"unknown\":1,"
            + "\"excelInfo\":{\"sheetIndex\":0,\"headerRow\":2,\"dataStartRow\":4},"
            + "\"cartonBctxFields\":[{\"key\":\"po\",\"display\":\"PO\",\"fieldType\":\"BCTX\",\"dataType\":\"STRING\",\"fieldOrder\":2,\"displayOrder\":2}],"
            + "\"otherTemplateFields\":[]}";
}
