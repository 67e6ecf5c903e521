// Stand-in for the n_data_integrations library, which no registry serves: only what seldania.dtos calls.
package n_data_integrations.dtos.models;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

/**
 * Where a template's sheet, header and first data row lie in its Excel file.
 */
@Value
@Builder
@AllArgsConstructor
@JsonDeserialize(builder = ExcelInfo.ExcelInfoBuilder.class)
public class ExcelInfo {
    int sheetIndex;
    int headerRow;
    int dataStartRow;
    boolean allSheets;

    @JsonPOJOBuilder(withPrefix = "")
    public static class ExcelInfoBuilder { }
}
