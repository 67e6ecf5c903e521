// Stand-in for the n_data_integrations library, which no registry serves: only what seldania.dtos calls.
package n_data_integrations.dtos.models;

import java.util.List;

import lombok.Value;
import n_data_integrations.dtos.factory_config.TemplateObjects.TemplateField;

/**
 * A template in its generic form: the ID field, the Excel layout and all other fields.
 */
@Value
public class TemplateDTO {
    String zoneId;
    String factoryId;
    TemplateField idField;
    ExcelInfo excelInfo;
    List<? extends TemplateField> fields;
    TemplateLike.TemplateType templateType;
}
