/*
 * Describes one device as an XML element named device, read and written by Simple XML through its
 * annotated fields, with group id, artifact id, category and family attributes and a nested list
 * of models. The group and artifact ids fall back to computed defaults in their getters while the
 * fields stay null, so the defaults show in the object but not in written XML. Each property has a
 * bean getter and setter plus a fluent pair that returns this for chaining, and toString renders
 * the device and its models as an indented text block.
 */
package com.evvato.update.descriptor;

import com.evvato.update.descriptor.util.LineStringBuilder;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict=false,name="device")
public class Device extends AbstractIdDescriptor<Device> {
    
    /**
     * Returned by getGroupId whenever no group id is set, including when it was set to an empty
     * string.
     */
    public static final String DEFAULT_DEVICE_GROUP_ID = "com.evvato.firmware";
    /**
     * Format pattern filled with the device id; for id 42 getArtifactId yields device-42.
     */
    public static final String DEFAULT_DEVICE_ARTIFACT_ID = "device-%d";

    public Device() {
        super();
    }

    public Device(int id, String name) {
        super(id, name);
    }

    /**
     * Left null by default so an unset group id is omitted as an attribute; the default exists
     * only in the getter.
     */
    @Attribute(required=false)
    private String groupId = null;

    public String getGroupId() {
        // Null and empty are treated alike, so after setGroupId("") this returns the default
        // constant and never an empty string.
        if (this.groupId == null || this.groupId.isEmpty()) {
            return DEFAULT_DEVICE_GROUP_ID;
        } else {
            return this.groupId;
        }
    }
    
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    
    public String groupId() {
        return getGroupId();
    }

   public Device groupId(String groupId) {
       this.setGroupId(groupId);
       return this;
   }
   
    @Attribute(required=false)
    private String artifactId = null;
    
    public String getArtifactId() {
        if (this.artifactId == null || this.artifactId.isEmpty()) {
            // Computed on each call, so changing the id later also changes the default artifact
            // id; for example id 3 gives device-3.
            return String.format(DEFAULT_DEVICE_ARTIFACT_ID, getId());
        } else {
            return this.artifactId;
        }
    }
    
    public void setArtifactId(String artifactId) {
        this.artifactId = artifactId;
    }
    
    public String artifactId() {
        return getArtifactId();
    }
   
   public Device artifactId(String artifactId) {
       this.setArtifactId(artifactId);
       return this;
   }

    @Attribute(required=false)
    private Category category = Category.UNASSIGNED;
   
    public Category getCategory() {
        return this.category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Category category() {
        return getCategory();
    }
    
    public Device category(Category category) {
        this.setCategory(category);
        return this;
    }

    @Attribute(required = false)
    private String family = null;
    
    public String getFamily() {
        return this.family;
     }

    public void setFamily(String family) {
        this.family = family;
    }

    public String family() {
        return getFamily();
    }
    
    public Device family(String family) {
        this.setFamily(family);
        return this;
    }
    
    /**
     * Models are nested inside a models wrapper element, and each entry is written inline as its
     * own model element.
     */
    @Path("models")
    @ElementList(type=Model.class,required=false,empty=true,inline=true)
    private List<Model> models = new ArrayList<Model>();

    public List<Model> getModels() {
        return this.models;
    }
    
    public List<Model> models() {
        return getModels();
    }

    public void setModels(List<Model> models) {
        this.models = models;
    }

    public Device models(List<Model> models) {
        this.setModels(models);
        return this;
    }
    
    /**
     * Appends to the stored list; setModels keeps the given list reference, so after it additions
     * also show up in the caller's list.
     */
    public Device add(Model model) {
        this.models.add(model);
        return this;
    }
    
    public Device remove(Model model) {
        this.models.remove(model);
        return this;
    }
    
    /**
     * Null-checked, so it stays false after setModels(null) as well as for an empty list.
     */
    public boolean hasModels() {
        return this.models != null && !this.models.isEmpty();
    }
    
    @Override
    public String toString() {
        return toString("");
    }
    
    public String toString(String prefix) {
        LineStringBuilder sb = new LineStringBuilder(prefix);
        sb.appendLine("-------------------------------------------------");
        sb.appendLine("DEVICE:");
        sb.appendLine("-------------------------------------------------");
        sb.appendLine("  DEVICE ID          : " + getId());
        if (getName() != null) {
            sb.appendLine("  DEVICE NAME        : " + getName());
        }
        if (getGroupId() != null) {
            sb.appendLine("  DEVICE GROUP ID    : " + getGroupId());
        }
        if (getArtifactId() != null) {
            sb.appendLine("  DEVICE ARTIFACT ID : " + getArtifactId());
        }
        if (getCategory() != null) {
            sb.appendLine("  DEVICE CATEGORY    : " + getCategory());
        }
        if (getFamily() != null) {
            sb.appendLine("  DEVICE FAMILY      : " + getFamily());
        }
        // The models header is written only when at least one model exists; each model is then
        // rendered with the prefix deepened by four spaces.
        if (!getModels().isEmpty()) {
            sb.appendLine("  -------------------------------------------------");
            sb.appendLine("  MODELS (" + getModels().size() + ")");
            sb.appendLine("  -------------------------------------------------");
        }
        for(Model model : getModels()) {
            sb.appendRaw(model.toString(prefix + "    "));
        }
        return sb.toString();
    }
    
}
