// Stand-in for the n_data_integrations library, which no registry serves: only what seldania.dtos calls.
package n_data_integrations.dtos.order;

import lombok.Value;
import n_data_integrations.dtos.factory_config.TemplateObjects.FieldKey;
import n_data_integrations.dtos.factory_config.TemplateObjects.TDataType;
import n_data_integrations.dtos.factory_config.TemplateObjects.TFieldType;
import n_data_integrations.dtos.factory_config.TemplateObjects.TemplateField;

@Value
public class OrderTemplateField implements TemplateField {
    FieldKey key;
    String display;
    TFieldType fieldType;
    TDataType dataType;
    Integer fieldOrder;
    Integer displayOrder;
}
