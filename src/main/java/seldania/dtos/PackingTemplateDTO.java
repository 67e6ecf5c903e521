/*
 * Builds and describes a packing template for one factory and template ID, either through Jackson
 * via the Lombok builder or from an order template with fromOrderTemplate. That method gets its
 * fields from PackingTemplateField.fromOrderTemplate and splits them by key into carton BCTX
 * fields and all other fields. Later calls read both lists as one sequence, with the carton list
 * first. toTemplateDTO turns the template into the generic TemplateDTO,
 * getFieldKeyTemplateFieldMap gives a lookup by key that is filled on first use, and
 * getCartonPackBctx fills every BCTX field with the matching request value.
 */
package seldania.dtos;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Collection;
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
import n_data_integrations.dtos.factory_config.TemplateObjects;
import n_data_integrations.dtos.models.ExcelInfo;
import n_data_integrations.dtos.models.OrderTemplateDTO;
import n_data_integrations.dtos.models.TemplateDTO;
import n_data_integrations.dtos.models.TemplateLike;
import n_data_integrations.dtos.order.OrderExcelInfo;

@Value
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(builder = PackingTemplateDTO.PackingTemplateDTOBuilder.class)
@Builder
public class PackingTemplateDTO {
    /**
     * Display name of the fixed ID field that toTemplateDTO adds.
     */
    public static String CARTON_NO = "Carton No.";
    public final String ERP = "erp";

    String factoryId;
    String templateId;
    List<PackingTemplateField> cartonBctxFields;
    List<PackingTemplateField> otherTemplateFields;
    /**
     * A builder call that never sets excelInfo takes its value from defaultExcelInfo, so the field
     * is then null.
     */
    @Builder.Default ExcelInfo excelInfo = defaultExcelInfo();
    String zoneId;

    /**
     * Per-instance cache with an initializer, so the six-argument constructor and the builder
     * leave it out and JSON ignores it.
     */
    @JsonIgnore
    Map<TemplateObjects.FieldKey, PackingTemplateField> fieldKeyTemplateFieldMap = new HashMap<>();

    /**
     * Fields keep the order that PackingTemplateField.fromOrderTemplate gives them, so keys in
     * cartonBctxKeys keep their template order and not the order of that list.
     */
    public static PackingTemplateDTO fromOrderTemplate(OrderTemplateDTO orderTemplateDTO, List<TemplateObjects.FieldKey> fieldKeys,
                                                       List<TemplateObjects.FieldKey> cartonBctxKeys) {
        OrderExcelInfo orderExcelInfo = orderTemplateDTO.getExcelInfo();
        List<PackingTemplateField> templateFields = PackingTemplateField.fromOrderTemplate(orderTemplateDTO, fieldKeys);
        List<PackingTemplateField> cartonBctx = templateFields.stream()
                .filter(field->cartonBctxKeys.contains(field.getKey()))
                .collect(Collectors.toList());
        // Fields are removed by key and not by identity, so every field whose key went to the
        // carton list is left out here, duplicates included.
        List<PackingTemplateField> other = templateFields.stream()
                .filter(tf->cartonBctx.stream().noneMatch(cb-> cb.getKey().equals(tf.getKey())))
                .collect(Collectors.toList());

        // Data starts two rows below the header, for example header row 3 gives first data row 5.
        ExcelInfo excelInfo = new ExcelInfo(orderExcelInfo.getSheetIndex(), orderExcelInfo.getHeaderRow(),
                orderExcelInfo.getHeaderRow() + 2, false);
        return new PackingTemplateDTO(orderTemplateDTO.getFactoryId(), orderTemplateDTO.getTemplateId(), cartonBctx, other,
                excelInfo, orderTemplateDTO.getZoneId());
    }

    /**
     * The ID field is added only here, with order -1, and is not part of getAllFields.
     */
    public TemplateDTO toTemplateDTO() {
        return new TemplateDTO(zoneId, factoryId,
                new PackingTemplateField(TemplateObjects.FixedFieldKey.ID,
                        CARTON_NO, TemplateObjects.TFieldType.ID, TemplateObjects.TDataType.STRING, -1, -1),
                excelInfo, getAllFields(), TemplateLike.TemplateType.PACKING_TEMPLATE);
    }

    /**
     * Carton BCTX fields come first and the other fields follow, each list in its stored order.
     */
    public List<PackingTemplateField> getAllFields() {
        return Stream.of(cartonBctxFields, otherTemplateFields).flatMap(Collection::stream)
                .collect(Collectors.toList());
    }
    /**
     * Only otherTemplateFields is searched, so BCTX fields in the carton list are not returned
     * here, while getCartonPackBctx reads both lists.
     */
    public List<PackingTemplateField> getPackBCTXFields() {
        return otherTemplateFields.stream()
                .filter(field -> field.getFieldType().equals(TemplateObjects.TFieldType.BCTX))
                .collect(Collectors.toList());
    }

    /**
     * The sort is stable, so fields with equal fieldOrder keep the carton-first order of
     * getAllFields.
     */
    public List<PackingTemplateField> getSortedFields() {
        return getAllFields().stream()
                .sorted(Comparator.comparingInt(PackingTemplateField::getFieldOrder))
                .collect(Collectors.toList());
    }

    /**
     * Gives an empty Optional when no field has the key.
     */
    @NotNull
    public Optional<PackingTemplateField> findTemplateFieldOpt(TemplateObjects.FieldKey fieldKey) {
        return Optional.ofNullable(getFieldKeyTemplateFieldMap().get(fieldKey));
    }

    // Lazily built lookup of all fields by key
    public Map<TemplateObjects.FieldKey, PackingTemplateField> getFieldKeyTemplateFieldMap() {
            // An empty map is refilled on every call, so a template with no fields rechecks each
            // time. If two fields share a key, the first one is kept.
            if (fieldKeyTemplateFieldMap.isEmpty()) {
                fieldKeyTemplateFieldMap.putAll(getAllFields().stream()
                        .collect(Collectors.toMap(PackingTemplateField::getKey, f -> f, (first, second) -> first)));
            }
        return fieldKeyTemplateFieldMap;
    }

    /**
     * Each BCTX field from both lists is matched by the string form of its key to one argument,
     * and null arguments are stored as null values.
     */
    public Map<TemplateObjects.FieldKey, String> getCartonPackBctx(String buyer, String po, String order_ref, String erp, String style, String product_type,
                                                                         String product_category, String color, String size) throws Exception {
        try {
            List<PackingTemplateField> fields = getAllFields().stream()
                    .filter(field -> field.getFieldType().equals(TemplateObjects.TFieldType.BCTX))
                    .collect(Collectors.toList());
            Map<TemplateObjects.FieldKey, String> cartonPack = new HashMap<>();
            for(PackingTemplateField field : fields) {
                switch (field.getKey().get()) {
                    case "buyer":
                        cartonPack.put(field.getKey(), buyer);
                        break;
                    case "po":
                        cartonPack.put(field.getKey(), po);
                        break;
                    case "order_ref":
                        cartonPack.put(field.getKey(), order_ref);
                        break;
                    case "erp":
                        cartonPack.put(field.getKey(), erp);
                        break;
                    case "style":
                        cartonPack.put(field.getKey(), style);
                        break;
                    case "product_type":
                        cartonPack.put(field.getKey(), product_type);
                        break;
                    case "product_category":
                        cartonPack.put(field.getKey(), product_category);
                        break;
                    case "color":
                        cartonPack.put(field.getKey(), color);
                        break;
                    case "size":
                        cartonPack.put(field.getKey(), size);
                        break;
                    default:
                        // A BCTX key outside the nine names above stops the whole call, and no
                        // partial map is returned.
                        throw new Exception("Missing template field in request: " + field.getKey());
                }
            }
            return cartonPack;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static ExcelInfo defaultExcelInfo() {
        return null;
    }

    /**
     * Jackson calls builder methods named exactly as the properties, and unknown JSON properties
     * are skipped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonPOJOBuilder(withPrefix = "")
    public static class PackingTemplateDTOBuilder { }
}
