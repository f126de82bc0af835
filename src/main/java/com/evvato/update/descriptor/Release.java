/*
 * Describes one release as a release element whose name, group id, artifact id, version, publish
 * date, extension and scope are child elements, with labels and notes nested under labels and
 * notes wrapper elements. The group id, artifact id, version and extension are required when
 * reading, and together they form the artifact coordinate built through Aether's DefaultArtifact.
 * The publish date can be set as a Date or parsed from ISO 8601 text, and toString renders all
 * fields followed by the notes and labels as indented blocks.
 */
package com.evvato.update.descriptor;

import com.evvato.update.descriptor.transform.ISO8601DateFormatTransformer;
import com.evvato.update.descriptor.util.LineStringBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.aether.artifact.DefaultArtifact;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict=false,name="release")
public class Release {

    @Element(required=false)
    private String name;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String name() {
        return getName();
    }

    public Release name(String name) {
        this.setName(name);
        return this;
    }

    /**
     * Required on read, along with artifactId, version and extension, so a release element missing
     * any of them fails to load.
     */
    @Element(required=true)
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String groupId() {
        return getGroupId();
    }

    public Release groupId(String groupId) {
        this.setGroupId(groupId);
        return this;
    }
    
    @Element(required=true)
    private String artifactId;

    public String getArtifactId() {
        return artifactId;
    }

    public void setArtifactId(String artifactId) {
        this.artifactId = artifactId;
    }

    public String artifactId() {
        return getArtifactId();
    }
    
    public Release artifactId(String artifactId) {
        this.setArtifactId(artifactId);
        return this;
    }
    
    @Element(required=true)
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String version() {
        return getVersion();
    }

    public Release version(String version) {
        this.setVersion(version);
        return this;
    }

    /**
     * Optional; toString prints it only when it is set.
     */
    @Element(required=false)
    private Date published;

    public Date getPublished() {
        return this.published;
    }

    public void setPublished(Date published) {
        this.published = published;
    }

    public Date published() {
        return getPublished();
    }
    
    public Release published(Date published) {
        this.setPublished(published);
        return this;
    }

    /**
     * Text overload of published; parse failures from the transformer reach the caller as
     * Exception.
     */
    public Release published(String published) throws Exception {
        this.setPublished(published);
        return this;
    }

    public void setPublished(String published) throws Exception {
        // A new transformer is created on each call, and the parsed Date replaces any earlier
        // value.
        this.published = new ISO8601DateFormatTransformer().read(published);
    }
    
    @Element(required=true)
    private String extension;

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String extension() {
        return getExtension();
    }

    public Release extension(String extension) {
        this.setExtension(extension);
        return this;
    }
    
    /**
     * Starts as UNKNOWN for instances built in code.
     */
    @Element(required=false)
    private ReleaseScope scope = ReleaseScope.UNKNOWN;

    public ReleaseScope getScope() {
        return scope;
    }

    public void setScope(ReleaseScope scope) {
        this.scope = scope;
    }

    public ReleaseScope scope() {
        return getScope();
    }

    public Release scope(ReleaseScope scope) {
        this.setScope(scope);
        return this;
    }
    
    /**
     * Built with no classifier, so the string has the form groupId:artifactId:extension:version;
     * for example org.example, fw, zip and 1.2.0 give org.example:fw:zip:1.2.0. The coordinate is
     * recomputed on every call, never stored, and has no XML element of its own.
     */
    public String getCoordinate() {
        return new DefaultArtifact(getGroupId(),getArtifactId(),null,getExtension(),getVersion()).toString();
    }
    
    public String coordinate() {
        return getCoordinate();
    }
    
    /**
     * Labels sit inside a labels wrapper element, with each entry inline as a label element.
     */
    @Path(value="labels")
    @ElementList(type=Label.class,required=false,inline=true,empty=true)
    private List<Label> labels = new ArrayList<Label>();

    public List<Label> getLabels() {
        return this.labels;
    }
    
    public List<Label> labels() {
        return getLabels();
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }
    
    public Release labels(List<Label> labels) {
        this.setLabels(labels);
        return this;
    }
    
    /**
     * add and remove are overloaded for Label and Note, and the argument type picks the list. Both
     * change the stored list, which is the caller's own list after setLabels or setNotes.
     */
    public Release add(Label label) {
        this.labels.add(label);
        return this;
    }
    
    public Release remove(Label label) {
        this.labels.remove(label);
        return this;
    }

    /**
     * Null-checked, so it stays false after setLabels(null) as well as for an empty list.
     */
    public boolean hasLabels() {
        return this.labels != null && !this.labels.isEmpty();
    }

    /**
     * Notes sit inside a notes wrapper element, with each entry inline as a note element.
     */
    @Path(value="notes")
    @ElementList(type=Note.class,required=false,empty=true,inline=true)
    private List<Note> notes = new ArrayList<Note>();

    public List<Note> getNotes() {
        return this.notes;
    }
    
    public List<Note> notes() {
        return getNotes();
    }
    
    public void setNotes(List<Note> notes) {
        this.notes = notes;
    }
    
    public Release notes(List<Note> notes) {
        this.setNotes(notes);
        return this;
    }
    
    public Release add(Note note) {
        this.notes.add(note);
        return this;
    }
    
    public Release remove(Note note) {
        this.notes.remove(note);
        return this;
    }

    public boolean hasNotes() {
        return this.notes != null && !this.notes.isEmpty();
    }

    @Override
    public String toString() {
        return toString("");
    }
    
    public String toString(String prefix) {
        LineStringBuilder sb = new LineStringBuilder(prefix);
        sb.appendLine("-------------------------------------------------");
        sb.appendLine("RELEASE INFO:");
        sb.appendLine("-------------------------------------------------");
        if (getName() != null) {
            sb.appendLine("  RELEASE NAME       : " + getName());
        }
        // These four required fields are printed unconditionally and show null for any that is not
        // yet set.
        sb.appendLine("  RELEASE GROUP ID   : " + getGroupId());
        sb.appendLine("  RELEASE ARTIFACT ID: " + getArtifactId());
        sb.appendLine("  RELEASE EXTENSION  : " + getExtension());
        sb.appendLine("  RELEASE VERSION    : " + getVersion());
        if (getPublished() != null) {
            sb.appendLine("  RELEASE PUBLISHED  : " + getPublished());
        }
        sb.appendLine("  RELEASE SCOPE      : " + getScope());
        sb.appendLine("  RELEASE COORDINATE : " + getCoordinate());
        // Notes come before labels; each section header is printed only when its list is
        // non-empty, and every entry is rendered with the prefix deepened by four spaces.
        if (!getNotes().isEmpty()) {
            sb.appendLine("  -------------------------------------------------");
            sb.appendLine("  NOTES (" + getNotes().size() + ")");
            sb.appendLine("  -------------------------------------------------");
        }
        for(Note note : getNotes()) {
            sb.appendRaw(note.toString(prefix + "    "));
        }
        if (!getLabels().isEmpty()) {
            sb.appendLine("  -------------------------------------------------");
            sb.appendLine("  LABELS (" + getLabels().size() + ")");
            sb.appendLine("  -------------------------------------------------");
        }
        for(Label label : getLabels()) {
            sb.appendRaw(label.toString(prefix + "    "));
        }
        return sb.toString();
    }
}
