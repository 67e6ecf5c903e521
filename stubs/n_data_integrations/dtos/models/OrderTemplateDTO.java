// Stand-in for the n_data_integrations library, which no registry serves: only what seldania.dtos calls.
package n_data_integrations.dtos.models;

import java.util.List;

import lombok.Value;
import lombok.experimental.Accessors;
import n_data_integrations.dtos.order.OrderExcelInfo;
import n_data_integrations.dtos.order.OrderTemplateField;

/**
 * An order template, from which packing and scan-and-pack templates are built.
 */
@Value
public class OrderTemplateDTO {
    String factoryId;
    String templateId;
    String zoneId;
    OrderExcelInfo excelInfo;
    @Accessors(fluent = true)
    List<OrderTemplateField> orderFields;
}
