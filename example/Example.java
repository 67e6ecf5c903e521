/*
 * Builds a small order template of three text BCTX columns, derives a packing template from it and
 * prints what that template exposes: its fields in column order, its Excel layout and a carton's
 * BCTX map. It also prints a filter read from JSON and a date range. The template must be built
 * before the three prints that read it.
 */
import java.util.List;

import com.fasterxml.jackson.databind.ObjectMapper;

import n_data_integrations.dtos.factory_config.TemplateObjects.FieldKey;
import n_data_integrations.dtos.factory_config.TemplateObjects.TDataType;
import n_data_integrations.dtos.factory_config.TemplateObjects.TFieldType;
import n_data_integrations.dtos.models.OrderTemplateDTO;
import n_data_integrations.dtos.order.OrderExcelInfo;
import n_data_integrations.dtos.order.OrderTemplateField;
import seldania.dtos.FilterDTOs;
import seldania.dtos.PackingTemplateDTO;
import seldania.dtos.util.DateTimeUtil;

public class Example {
    public static void main(String[] args) throws Exception {
        FieldKey po = new FieldKey("po");
        FieldKey style = new FieldKey("style");
        FieldKey color = new FieldKey("color");
        OrderTemplateDTO order = new OrderTemplateDTO("factory-1", "order-template-1", "Asia/Dhaka",
                new OrderExcelInfo(0, 3), List.of(
                        new OrderTemplateField(po, "PO", TFieldType.BCTX, TDataType.STRING, 0, 0),
                        new OrderTemplateField(style, "Style", TFieldType.BCTX, TDataType.STRING, 1, 1),
                        new OrderTemplateField(color, "Color", TFieldType.BCTX, TDataType.STRING, 2, 2)));
        // The first key list picks which order fields are kept and their column order; keys in the
        // second list go to the carton BCTX list.
        PackingTemplateDTO template = PackingTemplateDTO.fromOrderTemplate(order, List.of(po, style, color), List.of(po));

        template.getSortedFields().forEach(f -> System.out.println(f.getFieldOrder() + " " + f.getKey().get() + " " + f.getDisplay()));
        System.out.println(template.getExcelInfo());
        // The map holds only the template's BCTX keys, here po, style and color, with PO-77, ST-1
        // and Navy.
        System.out.println(template.getCartonPackBctx("Buyer", "PO-77", null, null, "ST-1", null, null, "Navy", null));
        System.out.println(new ObjectMapper().readValue("{\"filterType\":\"PO\",\"values\":[\"PO-77\"]}", FilterDTOs.Filter.class));
        // The dates come latest first; the range still runs from the start of the earlier day to
        // the end of the later one.
        System.out.println(DateTimeUtil.getDateRange(List.of("2026-12-17", "2026-12-01"), "yyyy-MM-dd"));
    }
}
