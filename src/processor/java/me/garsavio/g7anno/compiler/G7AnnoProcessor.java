/*
 * Collects, each round, the classes that carry the supported annotations on themselves or on their
 * members, skipping local and anonymous classes. It generates one source file per class unless a
 * class of the target name already exists. generate picks a Kind from the class's supertypes,
 * chooses the matching base processor, and emits overrides only for what the annotations ask for:
 * layout, full screen, click listeners, view or fragment bindings, intent extras and broadcast
 * handling. Members are used directly when not private, and through the base processor's invoke,
 * getField and setField calls when private.
 */
package me.garsavio.g7anno.compiler;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.NestingKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;

/**
 * Writes the $$Processor of each class that uses the g7anno annotations and has no hand-written
 * one: Outer$Inner$$Processor next to the class, in the form of the hand-written processors, so
 * that ProcessorLookup finds it by name. Layout and view names (idStr) are resolved at run time
 * through getIdentifier, numeric ids are used as they are.
 */
public class G7AnnoProcessor extends AbstractProcessor {

    /**
     * Package prefix of the annotation types; both getSupportedAnnotationTypes and mirror build
     * the full names from it.
     */
    private static final String ANNO = "me.garsavio.g7anno.annotation.";
    /**
     * Package of the base processors that the generated classes extend.
     */
    private static final String BASE = "me.garsavio.g7anno.processor.";
    private static final String VIEW = "android.view.View";

    /** What the generated class extends, from the annotated class's own supertypes. */
    private enum Kind { ACTIVITY, V4_FRAGMENT, FRAGMENT, CONTEXT, GENERAL }

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        Set<String> names = new LinkedHashSet<String>();
        for (String name : new String[]{"ContentView", "ViewBinding", "IntentArgs", "ClickResponder",
                "BroadcastResponder", "FullScreen"}) {
            names.add(ANNO + name);
        }
        return names;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment round) {
        // The set keeps one entry per class, however many annotated members it has, in the order
        // the classes were found.
        Set<TypeElement> classes = new LinkedHashSet<TypeElement>();
        for (TypeElement annotation : annotations) {
            for (Element e : round.getElementsAnnotatedWith(annotation)) {
                // An annotated field or method belongs to its enclosing class, so a class and its
                // members map to the same owner.
                Element owner = e.getKind().isClass() || e.getKind().isInterface() ? e : e.getEnclosingElement();
                // Local and anonymous classes are skipped because a generated top-level class
                // cannot name them.
                if (owner instanceof TypeElement && ((TypeElement) owner).getNestingKind() != NestingKind.LOCAL
                        && ((TypeElement) owner).getNestingKind() != NestingKind.ANONYMOUS) {
                    classes.add((TypeElement) owner);
                }
            }
        }
        for (TypeElement type : classes) {
            String pkg = processingEnv.getElementUtils().getPackageOf(type).getQualifiedName().toString();
            String name = key(type) + "$$Processor";
            // A class in the unnamed package gets an unqualified processor name.
            String qualified = pkg.isEmpty() ? name : pkg + "." + name;
            // A hand-written processor stays and is built instead.
            if (processingEnv.getElementUtils().getTypeElement(qualified) != null) {
                continue;
            }
            try {
                // Passing the annotated type as the originating element links the generated file
                // to its source.
                Writer writer = processingEnv.getFiler().createSourceFile(qualified, type).openWriter();
                writer.write(generate(pkg, name, type));
                writer.close();
            } catch (IOException e) {
                // An IOException ends processing as an unchecked exception.
                throw new RuntimeException(e);
            }
        }
        // Returning true claims these annotations, so other processors are not asked about them.
        return true;
    }

    /** Outer$Inner, as ProcessorLookup.getClassNameAsKey builds it. */
    private static String key(TypeElement type) {
        Element outer = type.getEnclosingElement();
        // Recurses through the enclosing types and drops the package; for example, Inner inside
        // Outer in package p gives Outer$Inner.
        return outer instanceof TypeElement ? key((TypeElement) outer) + "$" + type.getSimpleName()
                : type.getSimpleName().toString();
    }

    private boolean isA(TypeMirror type, String className) {
        TypeElement other = processingEnv.getElementUtils().getTypeElement(className);
        // Both sides are erased so type arguments do not affect the check; a class name the
        // compiler cannot find, such as an absent support Fragment, yields false.
        return other != null && processingEnv.getTypeUtils().isAssignable(erasure(type), erasure(other.asType()));
    }

    private TypeMirror erasure(TypeMirror type) {
        return processingEnv.getTypeUtils().erasure(type);
    }

    private String typeName(TypeMirror type) {
        return erasure(type).toString();
    }

    private Kind kindOf(TypeElement type) {
        TypeMirror t = type.asType();
        // Order matters: an Activity is also a Context, so the Context case is tested only after
        // the activity and fragment cases.
        if (isA(t, "android.app.Activity")) return Kind.ACTIVITY;
        if (isA(t, "android.support.v4.app.Fragment")) return Kind.V4_FRAGMENT;
        if (isA(t, "android.app.Fragment")) return Kind.FRAGMENT;
        if (isA(t, "android.content.Context")) return Kind.CONTEXT;
        return Kind.GENERAL;
    }

    private static AnnotationMirror mirror(Element e, String simpleName) {
        for (AnnotationMirror m : e.getAnnotationMirrors()) {
            // Compares the annotation's full type name as text, so a same-named annotation from
            // another package does not match.
            if (m.getAnnotationType().toString().equals(ANNO + simpleName)) {
                return m;
            }
        }
        return null;
    }

    /** The element's value as written, or null; arrays come back as lists of values. */
    private static Object value(AnnotationMirror m, String element) {
        // getElementValues holds only values written in the source, so an element left at its
        // default returns null here.
        for (Map.Entry<? extends ExecutableElement, ? extends AnnotationValue> entry : m.getElementValues().entrySet()) {
            if (entry.getKey().getSimpleName().contentEquals(element)) {
                return entry.getValue().getValue();
            }
        }
        return null;
    }

    /** One lookup argument per listed id: a numeric id, or the quoted id name. */
    private static List<String> ids(AnnotationMirror m) {
        List<String> result = new ArrayList<String>();
        // Numeric ids come before named ones, so callers that take get(0) use the numeric id when
        // both are given.
        for (String element : new String[]{"id", "idStr"}) {
            Object v = value(m, element);
            // Normalises an array value (a list), a single value, or an absent value into one
            // list.
            List<?> values = v instanceof List ? (List<?>) v : v == null ? new ArrayList<Object>() : java.util.Collections.singletonList(v);
            for (Object item : values) {
                // Array entries arrive wrapped as AnnotationValue and are unwrapped here; single
                // values are already plain.
                Object id = item instanceof AnnotationValue ? ((AnnotationValue) item).getValue() : item;
                // 0 and the empty string count as not set and are dropped; for example, id = {0,
                // 12} with idStr = "title" gives two entries, 12 and the quoted name title.
                if (id instanceof Integer && (Integer) id != 0) {
                    result.add(id.toString());
                } else if (id instanceof String && !((String) id).isEmpty()) {
                    result.add(quote((String) id));
                }
            }
        }
        return result;
    }

    private static String quote(String s) {
        // Backslashes are escaped before quotes, so the backslashes added for quotes are not
        // doubled again.
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private String generate(String pkg, String name, TypeElement type) {
        Kind kind = kindOf(type);
        String target = typeName(type.asType());
        // The base class is chosen with the same precedence that kindOf uses.
        String base = kind == Kind.ACTIVITY ? "ActivityProcessor" : kind == Kind.V4_FRAGMENT ? "V4FragmentProcessor"
                : kind == Kind.FRAGMENT ? "FragmentProcessor" : kind == Kind.CONTEXT ? "ContextProcessor" : "GeneralProcessor";
        StringBuilder out = new StringBuilder();
        if (!pkg.isEmpty()) {
            out.append("package ").append(pkg).append(";\n\n");
        }
        out.append("/**\n * Generated by G7AnnoProcessor from the annotations of ").append(type.getSimpleName()).append(".\n */\n");
        // T is bounded by the erased annotated class, so the generated code can use that class's
        // members on target.
        out.append("public class ").append(name).append("<T extends ").append(target).append("> extends ")
                .append(BASE).append(base).append("<T> {\n");

        AnnotationMirror contentView = mirror(type, "ContentView");
        // Plain classes and non-activity Contexts get no layout override, even when annotated.
        if (contentView != null && kind != Kind.GENERAL && kind != Kind.CONTEXT) {
            List<String> layout = ids(contentView);
            out.append("    @Override\n    protected int layoutResource(T target, android.content.Context context) {\n        return ");
            // A ContentView with neither id nor idStr set returns layout 0.
            if (layout.isEmpty()) {
                out.append("0");
            } else if (layout.get(0).startsWith("\"")) {
                out.append("context.getResources().getIdentifier(").append(layout.get(0)).append(", \"layout\", context.getPackageName())");
            } else {
                out.append(layout.get(0));
            }
            out.append(";\n    }\n\n");
        }
        // FullScreen takes effect only on activities.
        if (mirror(type, "FullScreen") != null && kind == Kind.ACTIVITY) {
            out.append("    @Override\n    protected boolean isFullScreen() {\n        return true;\n    }\n\n");
        }

        List<VariableElement> fields = new ArrayList<VariableElement>();
        List<ExecutableElement> methods = new ArrayList<ExecutableElement>();
        // Only members declared directly in this class are collected; annotated members inherited
        // from superclasses are not handled here.
        for (Element e : type.getEnclosedElements()) {
            if (e.getKind() == ElementKind.FIELD) fields.add((VariableElement) e);
            if (e.getKind() == ElementKind.METHOD) methods.add((ExecutableElement) e);
        }
        // Activities search views from the target itself; the other kinds receive the view to
        // search as the source parameter.
        String root = kind == Kind.ACTIVITY ? "target" : "source";
        // Contexts that are neither activities nor fragments get no bindings or extras, only the
        // broadcast part below.
        if (kind != Kind.CONTEXT) {
            StringBuilder clicks = new StringBuilder();
            StringBuilder binds = new StringBuilder();
            for (ExecutableElement method : methods) {
                AnnotationMirror click = mirror(method, "ClickResponder");
                if (click != null) {
                    for (String id : ids(click)) {
                        // Adds one listener per listed id, each calling the same method.
                        clicks.append(listener(type, root, id, method.getSimpleName().toString(), method.getParameters().size()));
                    }
                }
            }
            for (VariableElement field : fields) {
                AnnotationMirror binding = mirror(field, "ViewBinding");
                // Skips bindings with no usable id.
                if (binding == null || ids(binding).isEmpty()) continue;
                String id = ids(binding).get(0);
                Object click = value(binding, "click");
                if (click instanceof String && !((String) click).isEmpty()) {
                    // The method named by click is found by simple name; if no such method is
                    // declared, paramCount assumes 1, so the view is passed.
                    clicks.append(listener(type, root, id, (String) click, paramCount(methods, (String) click)));
                }
                String lookupType = VIEW;
                String lookup = "getView";
                // A fragment-typed field is looked up as a fragment only when the host kind
                // matches that fragment flavour; otherwise it falls back to getView.
                if (isA(field.asType(), "android.support.v4.app.Fragment") && (kind == Kind.ACTIVITY || kind == Kind.V4_FRAGMENT)) {
                    lookupType = "android.support.v4.app.Fragment";
                    lookup = "getV4Fragment";
                } else if (isA(field.asType(), "android.app.Fragment") && (kind == Kind.ACTIVITY || kind == Kind.FRAGMENT)) {
                    lookupType = "android.app.Fragment";
                    lookup = "getFragment";
                }
                // Fragment lookups always go through target, while view lookups use root, which is
                // the source view for non-activity kinds.
                String from = lookup.equals("getView") ? root : "target";
                // The third argument is the field's current value, read as the lookup type.
                String call = lookup + "(" + from + ", " + id + ", " + read(type, field, lookupType) + ")";
                // For a non-private TextView field title in an activity, with id 12, this emits
                // target.title = (android.widget.TextView) getView(target, 12, target.title);
                binds.append("        ").append(write(type, field, "(" + typeName(field.asType()) + ") " + call)).append("\n");
            }
            // The override is emitted only when there is at least one listener or binding.
            if (clicks.length() > 0 || binds.length() > 0) {
                out.append("    @Override\n    protected void bindViewsInternal(final T target")
                        .append(kind == Kind.ACTIVITY ? "" : ", " + VIEW + " source").append(") {\n");
                if (clicks.length() > 0) {
                    // Declared once and reused by every listener block that listener emits.
                    out.append("        ").append(VIEW).append(" view;\n");
                }
                // Click listeners are set before the fields are bound.
                out.append(clicks).append(binds).append("    }\n\n");
            }

            StringBuilder extras = new StringBuilder();
            for (VariableElement field : fields) {
                AnnotationMirror args = mirror(field, "IntentArgs");
                // An IntentArgs without a written key is ignored, since value returns null for
                // defaulted elements.
                if (args == null || value(args, "key") == null) continue;
                String key = quote((String) value(args, "key"));
                String getter = getter(field.asType());
                if (getter != null) {
                    // The current value becomes the Bundle getter's default, typed as the boxed
                    // type for private fields; for example, a non-private int count with key n
                    // emits target.count = bundle.getInt("n", target.count);
                    String current = read(type, field, boxed(field.asType()));
                    extras.append("        ").append(write(type, field, "bundle." + getter + "(" + key + ", " + current + ")")).append("\n");
                } else {
                    // Other types are read with get and cast only when the key is present, so
                    // otherwise the field keeps its value.
                    extras.append("        if (bundle.containsKey(").append(key).append(")) {\n            ")
                            .append(write(type, field, "(" + typeName(field.asType()) + ") bundle.get(" + key + ")")).append("\n        }\n");
                }
            }
            if (extras.length() > 0) {
                out.append("    @Override\n    protected void parseExtrasInternal(T target, android.os.Bundle bundle) {\n")
                        .append("        // A missing key keeps the field's current value.\n")
                        .append("        if (bundle == null) {\n            return;\n        }\n").append(extras).append("    }\n\n");
            }
        }

        if (kind != Kind.GENERAL) {
            StringBuilder actions = new StringBuilder();
            StringBuilder receive = new StringBuilder();
            // The Context passed to two-parameter receivers: a fragment's activity, or the target
            // itself.
            String context = kind == Kind.V4_FRAGMENT || kind == Kind.FRAGMENT ? "target.getActivity()" : "target";
            for (ExecutableElement method : methods) {
                AnnotationMirror responder = mirror(method, "BroadcastResponder");
                if (responder == null) continue;
                Object v = value(responder, "action");
                // A single action is wrapped in a list so that both shapes share one loop.
                List<?> values = v instanceof List ? (List<?>) v : java.util.Collections.singletonList(v);
                StringBuilder test = new StringBuilder();
                for (Object item : values) {
                    String action = quote(String.valueOf(item instanceof AnnotationValue ? ((AnnotationValue) item).getValue() : item));
                    // Every action of every responder goes into one array, while test joins only
                    // this method's actions with ||.
                    actions.append(actions.length() == 0 ? "" : ", ").append(action);
                    test.append(test.length() == 0 ? "" : " || ").append(action).append(".equals(action)");
                }
                int params = method.getParameters().size();
                // Receivers may take (Context, Intent), (Intent) or no parameters; the parameter
                // count alone picks the form.
                String argList = params == 2 ? context + ", intent" : params == 1 ? "intent" : "";
                String types = params == 2 ? "android.content.Context.class, android.content.Intent.class"
                        : params == 1 ? "android.content.Intent.class" : "";
                // Each responder gets its own if, so an action listed on two methods calls both.
                receive.append("        if (").append(test).append(") {\n            ")
                        .append(call(type, method.getSimpleName().toString(), method.getModifiers().contains(Modifier.PRIVATE), types, argList))
                        .append("\n        }\n");
            }
            if (actions.length() > 0) {
                out.append("    @Override\n    protected String[] getBroadcastActions(T target) {\n        return new String[]{")
                        .append(actions).append("};\n    }\n\n");
                out.append("    @Override\n    protected void onReceiveBroadcastInternal(T target, android.content.Intent intent) {\n")
                        .append("        String action = intent.getAction();\n").append(receive).append("    }\n\n");
            }
        }
        // Removes the final newline: after a method this trims the trailing blank line, and with
        // no methods the class closes as {}.
        out.setLength(out.length() - 1);
        out.append("}\n");
        return out.toString();
    }

    /**
     * Matches by simple name only, so with overloads the first declared method wins; a name not
     * declared here gives 1.
     */
    private static int paramCount(List<ExecutableElement> methods, String name) {
        for (ExecutableElement method : methods) {
            if (method.getSimpleName().contentEquals(name)) {
                return method.getParameters().size();
            }
        }
        return 1;
    }

    /**
     * Uses the same first-match-by-name rule as paramCount; an undeclared method counts as not
     * private and is called directly.
     */
    private boolean isPrivate(TypeElement type, String method) {
        for (Element e : type.getEnclosedElements()) {
            if (e.getKind() == ElementKind.METHOD && e.getSimpleName().contentEquals(method)) {
                return e.getModifiers().contains(Modifier.PRIVATE);
            }
        }
        return false;
    }

    /** A click listener on the view found by id that calls method with the view, or with nothing. */
    private String listener(TypeElement type, String root, String id, String method, int params) {
        // A zero-parameter method is called with nothing; any other count passes the clicked view
        // v.
        String call = call(type, method, isPrivate(type, method), params == 0 ? "" : VIEW + ".class", params == 0 ? "" : "v");
        return "        view = getView(" + root + ", " + id + ", null);\n"
                + "        if (view != null) {\n"
                + "            view.setOnClickListener(new " + VIEW + ".OnClickListener() {\n"
                + "                @Override\n"
                + "                public void onClick(" + VIEW + " v) {\n"
                + "                    " + call + "\n"
                + "                }\n"
                + "            });\n"
                + "        }\n";
    }

    private String call(TypeElement type, String method, boolean isPrivate, String types, String args) {
        if (!isPrivate) {
            return "target." + method + "(" + args + ");";
        }
        // Private methods go through invoke with the declaring class, the method name, the
        // parameter types and the arguments, for example invoke(target, p.Foo.class, "onTap", new
        // Class<?>[]{android.view.View.class}, v);
        return "invoke(target, " + typeName(type.asType()) + ".class, \"" + method + "\", new Class<?>[]{" + types + "}"
                + (args.isEmpty() ? "" : ", " + args) + ");";
    }

    /** The field's current value, typed as asType. */
    private String read(TypeElement type, VariableElement field, String asType) {
        if (!field.getModifiers().contains(Modifier.PRIVATE)) {
            return "target." + field.getSimpleName();
        }
        // Private fields are read through getField with an explicit type argument, so the result
        // has the type the caller expects.
        return "me.garsavio.g7anno.processor.BaseProcessor.<" + asType + ">getField(target, " + typeName(type.asType()) + ".class, \"" + field.getSimpleName() + "\")";
    }

    private String write(TypeElement type, VariableElement field, String value) {
        if (!field.getModifiers().contains(Modifier.PRIVATE)) {
            return "target." + field.getSimpleName() + " = " + value + ";";
        }
        // Private fields are written through setField on the declaring class.
        return "setField(target, " + typeName(type.asType()) + ".class, \"" + field.getSimpleName() + "\", " + value + ");";
    }

    /** The Bundle getter that takes a default, or null when the value is read with get. */
    private static String getter(TypeMirror type) {
        // Primitive kinds and String map to getters that take a default; any other type returns
        // null and is read with get.
        switch (type.getKind()) {
            case INT: return "getInt";
            case BOOLEAN: return "getBoolean";
            case LONG: return "getLong";
            case DOUBLE: return "getDouble";
            case FLOAT: return "getFloat";
            case SHORT: return "getShort";
            case BYTE: return "getByte";
            case CHAR: return "getChar";
            // Compares as text, so only exactly java.lang.String matches.
            default: return type.toString().equals("java.lang.String") ? "getString" : null;
        }
    }

    private String boxed(TypeMirror type) {
        // Primitives become their wrapper names, for example int becomes java.lang.Integer; other
        // types are erased.
        return type.getKind().isPrimitive()
                ? processingEnv.getTypeUtils().boxedClass((javax.lang.model.type.PrimitiveType) type).getQualifiedName().toString()
                : typeName(type);
    }
}
