// Stand-in for the Realm object store (io.realm.Realm): an in-process store per file, saved as Gson JSON.
package io.realm;

import android.content.Context;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Realm> stores = new HashMap<>();
    private static final Gson gson = new Gson();
    private static File dir;
    private static RealmConfiguration defaultConfig;

    private final File file;
    final List<RealmObject> objects = new ArrayList<>();

    private Realm(File file) {
        this.file = file;
    }

    public static void init(Context context) {
        dir = context.getFilesDir();
    }

    public static void setDefaultConfiguration(RealmConfiguration config) {
        defaultConfig = config;
    }

    public static Realm getDefaultInstance() {
        return getInstance(defaultConfig);
    }

    public static synchronized Realm getInstance(RealmConfiguration config) {
        File f = new File(dir, config.name);
        Realm realm = stores.get(f.getAbsolutePath());
        if (realm == null) {
            realm = new Realm(f);
            realm.load();
            stores.put(f.getAbsolutePath(), realm);
        }
        return realm;
    }

    private void load() {
        if (!file.exists()) return;
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            JsonObject byClass = JsonParser.parseString(json).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : byClass.entrySet()) {
                Class<?> cls = Class.forName(e.getKey());
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    add((RealmObject) gson.fromJson(item, cls));
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private void add(RealmObject o) {
        o.realm = this;
        objects.add(o);
    }

    /**
     * Does nothing in this stub, so no write lock is taken; Realm starts a write transaction here
     * and throws IllegalStateException for writes made outside one.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
        JsonObject byClass = new JsonObject();
        for (RealmObject o : objects) {
            String name = o.getClass().getName();
            if (!byClass.has(name)) byClass.add(name, new JsonArray());
            byClass.getAsJsonArray(name).add(gson.toJsonTree(o));
        }
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), gson.toJson(byClass).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    /**
     * Does nothing in this stub; Realm releases this instance and closes it once its last open
     * reference is closed.
     */
    public void close() {
    }

    /**
     * Makes no transaction check, unlike Realm, which throws IllegalStateException when this is
     * called outside a write transaction.
     */
    public void deleteAll() {
        for (RealmObject o : objects) o.realm = null;
        objects.clear();
    }

    public void insert(Collection<? extends RealmObject> items) {
        for (RealmObject o : items) add(copyFromRealm(o));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> cls) {
        return new RealmQuery<>(this, cls);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        return (E) gson.fromJson(gson.toJsonTree(object), object.getClass());
    }

    public <E extends RealmObject> void createAllFromJson(Class<E> cls, InputStream in) throws IOException {
        List<E> items = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                TypeToken.getParameterized(List.class, cls).getType());
        for (E o : items) add(o);
    }
}
