/*
 * Turns an order template into a scan-and-pack template and answers lookups over its fields.
 * fromOrderTemplate builds the field list through ScanAndPackTemplateField.fromOrderTemplate and
 * splits it into carton BCTX fields and the rest. The other methods read both lists through
 * getAllFields, which puts carton fields first. The key-to-field map is a cache filled on its
 * first read, so it reflects the lists as they were at that moment.
 */
package seldania.dtos;

import static java.util.stream.Collectors.toList;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;
import n_data_integrations.dtos.factory_config.TemplateObjects.FieldKey;
import n_data_integrations.dtos.factory_config.TemplateObjects.FixedFieldKey;
import n_data_integrations.dtos.factory_config.TemplateObjects.TDataType;
import n_data_integrations.dtos.factory_config.TemplateObjects.TFieldType;
import n_data_integrations.dtos.models.ExcelInfo;
import n_data_integrations.dtos.models.OrderTemplateDTO;
import n_data_integrations.dtos.models.TemplateDTO;
import n_data_integrations.dtos.models.TemplateLike;
import n_data_integrations.dtos.order.OrderExcelInfo;

@Value
@Builder
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(builder = ScanAndPackTemplateDTO.ScanAndPackTemplateDTOBuilder.class)
public class ScanAndPackTemplateDTO {
    /**
     * Display name of the ID field that toTemplateDTO passes alongside the template fields.
     */
    public static String CARTON_NO = "Carton No.";
    public final String ERP = "erp";

    String factoryId;
    String templateId;
    List<ScanAndPackTemplateField> cartonBctxFields;
    List<ScanAndPackTemplateField> otherTemplateFields;
    @Builder.Default
    ExcelInfo excelInfo = null;
    String zoneId;

    /**
     * Mutable cache inside an otherwise immutable value; JSON ignores it, and only
     * getFieldKeyTemplateFieldMap fills it.
     */
    @JsonIgnore
    Map<FieldKey, ScanAndPackTemplateField> fieldKeyTemplateFieldMap = new HashMap<>();

    public static ScanAndPackTemplateDTO fromOrderTemplate(OrderTemplateDTO orderTemplateDTO, List<FieldKey> templateFieldKeys, List<FieldKey> cartonBctxKeys) {
        OrderExcelInfo orderExcelInfo = orderTemplateDTO.getExcelInfo();
        List<ScanAndPackTemplateField> orderFields = ScanAndPackTemplateField.fromOrderTemplate(orderTemplateDTO, templateFieldKeys);
        List<ScanAndPackTemplateField> cartonBctxFields = orderFields.stream().filter(f -> cartonBctxKeys.contains(f.getKey())).collect(toList());
        // A field goes to the other list only if no carton field shares its key, so the two lists
        // never share a key and each built field lands in exactly one of them.
        List<ScanAndPackTemplateField> otherFields = orderFields.stream().filter(f -> cartonBctxFields.stream().noneMatch(pbf -> pbf.getKey().equals(f.getKey()))).collect(toList());
        // Keeps the order template's sheet and header row; the third value is the header row plus
        // two, so header row 3 gives 5.
        ExcelInfo excelInfo = new ExcelInfo(orderExcelInfo.getSheetIndex(), orderExcelInfo.getHeaderRow(), orderExcelInfo.getHeaderRow() + 2, false);
        return new ScanAndPackTemplateDTO(orderTemplateDTO.getFactoryId(), orderTemplateDTO.getTemplateId(), cartonBctxFields, otherFields, excelInfo, orderTemplateDTO.getZoneId());
    }

    public TemplateDTO toTemplateDTO() {
        // The ID field is passed apart from getAllFields, with -1 as both orders, below the orders
        // from 0 upward that fromOrderTemplate assigns.
        return new TemplateDTO(zoneId, factoryId,
                new ScanAndPackTemplateField(FixedFieldKey.ID, CARTON_NO, TFieldType.ID, TDataType.STRING, -1, -1),
                excelInfo,
                getAllFields(), TemplateLike.TemplateType.PACKING_TEMPLATE);
    }

    public List<ScanAndPackTemplateField> getAllFields() {
        return Stream.of(cartonBctxFields, otherTemplateFields).flatMap(List::stream).collect(Collectors.toList());
    }

    /**
     * Only the non-carton list is searched, so BCTX fields routed to the carton list are left out
     * here, unlike in getCartonPackBctx.
     */
    public List<ScanAndPackTemplateField> getPackBCTXFields() {
        return otherTemplateFields.stream()
                .filter(field -> field.getFieldType().equals(TFieldType.BCTX))
                .collect(toList());
    }

    /**
     * Sorting unboxes each fieldOrder, so every field needs a non-null one; the sort is stable, so
     * ties keep carton fields before the others.
     */
    public List<ScanAndPackTemplateField> getSortedFields() {
        return getAllFields().stream()
                .sorted(Comparator.comparingInt(ScanAndPackTemplateField::getFieldOrder))
                .collect(toList());
    }

    /**
     * A key with no field yields an empty Optional rather than null, and the first call fills the
     * shared map.
     */
    @NotNull
    public Optional<ScanAndPackTemplateField> findTemplateFieldOpt(FieldKey fieldKey) {
        return Optional.ofNullable(getFieldKeyTemplateFieldMap().get(fieldKey));
    }

    public Map<FieldKey, ScanAndPackTemplateField> getFieldKeyTemplateFieldMap() {
        // filled lazily from all fields on first access; of two fields with one key, the first is kept
        if (fieldKeyTemplateFieldMap.isEmpty()) {
            fieldKeyTemplateFieldMap.putAll(getAllFields().stream()
                    .collect(Collectors.toMap(ScanAndPackTemplateField::getKey, f -> f, (first, second) -> first)));
        }
        return fieldKeyTemplateFieldMap;
    }

    /**
     * Each BCTX field from either list takes the argument matching its key's string, e.g. a field
     * keyed "po" gets poNumber; fields of other types are skipped, and null arguments are stored
     * as null values.
     */
    public Map<FieldKey, String> getCartonPackBctx(String poBuyer, String poNumber, String orderRef, String erp, String style, String productType, String productCategory, String color, String size) throws Exception {
        List<ScanAndPackTemplateField> bctxFields = getAllFields().stream()
                .filter(f -> f.getFieldType().equals(TFieldType.BCTX))
                .collect(toList());

        Map<FieldKey, String> valueMap = new HashMap<>();
        for (ScanAndPackTemplateField field : bctxFields) {
            switch (field.getKey().get()) {
                case "buyer":
                    valueMap.put(field.getKey(), poBuyer); break;
                case "po":
                    valueMap.put(field.getKey(), poNumber); break;
                case "order_ref":
                    valueMap.put(field.getKey(), orderRef); break;
                case "erp":
                    valueMap.put(field.getKey(), erp); break;
                case "style":
                    valueMap.put(field.getKey(), style); break;
                case "product_type":
                    valueMap.put(field.getKey(), productType); break;
                case "product_category":
                    valueMap.put(field.getKey(), productCategory); break;
                case "color":
                    valueMap.put(field.getKey(), color); break;
                case "size":
                    valueMap.put(field.getKey(), size); break;
                // A BCTX key outside these nine names fails the whole call, so no partial map is
                // returned.
                default:
                    throw new Exception("Missing template field in request: " + field.getKey());
            }
        }

        return valueMap;
    }

    /**
     * Left empty so the generated builder gets these Jackson settings: setter names without a
     * prefix, and unknown JSON properties ignored while reading.
     */
    @JsonIgnoreProperties(ignoreUnknown=true)
    @JsonPOJOBuilder(withPrefix="")
    public static class ScanAndPackTemplateDTOBuilder {

    }
}
