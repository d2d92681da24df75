/*
 * Maps SearchBean's sixteen fields onto columns of the table named "class_SearchBean". The nested
 * class a finds and holds each column's index, and each overridden realmGet$/realmSet$ accessor
 * reads or writes the matching column of the row held by b_3 instead of the SearchBean field.
 * Every accessor calls c() first if b_3 is null; c() pulls the column info and four more values
 * from b.h.get(), so that context must be filled before a proxy is built, as the copy-or-update
 * method does. Static methods build the schema and the table, check an existing table against the
 * sixteen expected columns, and copy a SearchBean in, either updating the row with the same
 * primaryKey or creating one. equals and hashCode both compare the same three values: the string
 * from b_3.a().g(), the table name and the row index.
 */
package io.realm;

import com.prilania.mobile.leju.finance.home.bean.SearchBean;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses SearchBean so that callers holding a SearchBean reference get column-backed values
 * through the overridden accessors. It is also cast to t and io.realm.internal.h by the static
 * copy methods and by callers.
 */
public class SearchBeanRealmProxy extends SearchBean
    implements io.realm.internal.h, t {

    /**
     * Holds one column index per persisted field, looked up by field name when the instance is
     * built. The copy method and clone let one set of indices be shared or duplicated without
     * looking them up again.
     */
    static final class a extends io.realm.internal.b
        implements Cloneable {

        /**
         * Field a through field p follow the order of the fieldNames list, so a is primaryKey, b
         * is time, and so on through p, which is goto_url. Every accessor and validation check
         * below picks its column through these fields, so this mapping must stay in step with the
         * constructor.
         */
        public long a;
        public long b;
        public long c;
        public long d;
        public long e;
        public long f;
        public long g;
        public long h;
        public long i;
        public long j;
        public long k;
        public long l;
        public long m;
        public long n;
        public long o;
        public long p;

        a(String path, Table table) {
            // Each of the sixteen looked-up indices is also recorded here by name. An initial
            // capacity of 16 with the default load factor of 0.75 means the map resizes once after
            // its twelfth entry.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(16);
            // The index comes from the inherited a(path, table, className, fieldName) and is kept
            // in a field for fast access, while the same value goes into the map.
            this.a = a(path, table, "SearchBean", "primaryKey");
            indicesMap.put("primaryKey", this.a);

            this.b = a(path, table, "SearchBean", "time");
            indicesMap.put("time", this.b);

            this.c = a(path, table, "SearchBean", "uid");
            indicesMap.put("uid", this.c);

            this.d = a(path, table, "SearchBean", "searchWordDb");
            indicesMap.put("searchWordDb", this.d);

            this.e = a(path, table, "SearchBean", "id");
            indicesMap.put("id", this.e);

            this.f = a(path, table, "SearchBean", "keyword_id");
            indicesMap.put("keyword_id", this.f);

            this.g = a(path, table, "SearchBean", "appid");
            indicesMap.put("appid", this.g);

            this.h = a(path, table, "SearchBean", "type");
            indicesMap.put("type", this.h);

            this.i = a(path, table, "SearchBean", "year");
            indicesMap.put("year", this.i);

            this.j = a(path, table, "SearchBean", "count");
            indicesMap.put("count", this.j);

            this.k = a(path, table, "SearchBean", "word");
            indicesMap.put("word", this.k);

            this.l = a(path, table, "SearchBean", "topic_id");
            indicesMap.put("topic_id", this.l);

            this.m = a(path, table, "SearchBean", "words");
            indicesMap.put("words", this.m);

            this.n = a(path, table, "SearchBean", "hot_word");
            indicesMap.put("hot_word", this.n);

            this.o = a(path, table, "SearchBean", "hot_word_type");
            indicesMap.put("hot_word_type", this.o);

            this.p = a(path, table, "SearchBean", "goto_url");
            indicesMap.put("goto_url", this.p);

            // Hands the completed name-to-index map to the inherited a(Map). It runs only after
            // all sixteen entries are in, so that call sees the full set.
            a(indicesMap);
        }

        /**
         * Overwrites every index with the one held by another instance, then passes that
         * instance's c() on through a(...). This keeps the fields and the map-based state in step.
         */
        @Override
        public final void a(io.realm.internal.b other) {
            // The cast throws ClassCastException when other is any io.realm.internal.b that is not
            // this nested class a.
            final a otherInfo = (a) other;
            this.a = otherInfo.a;
            this.b = otherInfo.b;
            this.c = otherInfo.c;
            this.d = otherInfo.d;
            this.e = otherInfo.e;
            this.f = otherInfo.f;
            this.g = otherInfo.g;
            this.h = otherInfo.h;
            this.i = otherInfo.i;
            this.j = otherInfo.j;
            this.k = otherInfo.k;
            this.l = otherInfo.l;
            this.m = otherInfo.m;
            this.n = otherInfo.n;
            this.o = otherInfo.o;
            this.p = otherInfo.p;

            // Copies the inherited state last, after the sixteen fields, so both parts come from
            // the same source.
            a(otherInfo.c());
        }

        @Override
        public io.realm.internal.b b() {
            // Both b() and clone() go through a(), so either way the caller receives the copy made
            // by super.b(), cast back to this class.
            return a();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return a();
        }

        /**
         * Casts the result of the inherited b() to this class. The cast holds as long as super.b()
         * returns an object of the runtime class, which the accessors rely on when they read
         * fields a through p.
         */
        public final a a() {
            return (a) super.b();
        }

    }
    /**
     * The column indices used by every accessor. It is assigned only in c(), so it is valid once
     * b_3 is non-null.
     */
    private a a;
    /**
     * The per-object state behind every accessor; its a() and b() supply the objects on which the
     * checks and the row reads and writes are made. A null value signals that c() has not run yet.
     */
    private h<SearchBean> b_3;
    /**
     * The sixteen persisted field names, in the same order as the column-index fields of a and the
     * columns created in a(SharedRealm).
     */
    private static final List<String> c;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("primaryKey");
        fieldNames.add("time");
        fieldNames.add("uid");
        fieldNames.add("searchWordDb");
        fieldNames.add("id");
        fieldNames.add("keyword_id");
        fieldNames.add("appid");
        fieldNames.add("type");
        fieldNames.add("year");
        fieldNames.add("count");
        fieldNames.add("word");
        fieldNames.add("topic_id");
        fieldNames.add("words");
        fieldNames.add("hot_word");
        fieldNames.add("hot_word_type");
        fieldNames.add("goto_url");
        // Wrapping the list makes it read-only, so later add or remove calls throw
        // UnsupportedOperationException instead of changing the shared static list.
        c = Collections.unmodifiableList(fieldNames);
    }

    SearchBeanRealmProxy() {
        // b_3 may already be set at this point. If the SearchBean constructor calls an overridden
        // accessor, c() runs during the super constructor, and fields without initializers keep
        // the values assigned then. The check stops a second c() from replacing that state.
        if (b_3 == null) {
            c();
        }
        // Runs only after b_3 has been set up, whether that happened here or during the super
        // constructor.
        b_3.k();
    }

    /**
     * Lazily sets up the proxy from the context returned by b.h.get(). That context must already
     * hold the column info and the four values passed to b_3; otherwise the cast or later row
     * access fails.
     */
    private void c() {
        final b.b_2 context = b.h.get();
        // The column info is stored before b_3 is created. The accessors test only b_3 for null,
        // so a non-null b_3 must imply that a is set as well.
        this.a = (a) context.c();
        // Passing this ties the new state object to this proxy. SearchBean.class is given as the
        // model class.
        this.b_3 = new h<>(SearchBean.class, this);

        // Four setters copy the remaining context values into b_3, in the order a(), b(), d(),
        // e(). Getters and setters read through b_3.a() and b_3.b(), so all of these must be in
        // place before any accessor returns.
        b_3.a(context.a());
        b_3.a(context.b());
        b_3.a(context.d());
        b_3.a(context.e());
    }

    @Override
    public long realmGet$primaryKey() {
        if (b_3 == null) {
            c();
        }
        // b_3.a().e() runs before every row read and write in this class, so any condition it
        // enforces applies to each access.
        b_3.a().e();
        // Reads the primaryKey column as a long through f, using index a.a.
        return (long) b_3.b().f(a.a);
    }

    @Override
    public void realmSet$primaryKey(long value) {
        if (b_3 == null) {
            c();
        }

        // While b_3.j() is false, any attempt to set primaryKey calls e() and then throws
        // RealmException, even if the value matches the current one. While j() is true, the call
        // does nothing and the value is dropped, so the key can be given only when the row is
        // created.
        if (!b_3.j()) {
            b_3.a().e();
            throw new RealmException("Primary key field 'primaryKey' cannot be changed after object was created.");
        }
    }

    @Override
    public long realmGet$time() {
        if (b_3 == null) {
            c();
        }
        b_3.a().e();
        // time is read through f, the same long read used for primaryKey, with index a.b.
        return (long) b_3.b().f(a.b);
    }

    @Override
    public void realmSet$time(long value) {
        if (b_3 == null) {
            c();
        }

        // Setters take one of two paths. When b_3.j() is true, the write happens only if b_3.c()
        // is also true, and it goes through the row's b() using the row index from c() and a
        // trailing true. Otherwise nothing is written. When j() is false, e() runs first and the
        // value is written straight to b_3.b().
        if (b_3.j()) {
            if (b_3.c()) {
                final io.realm.internal.j row = b_3.b();
                // Passes the column index, the row index and the value, in that order, followed by
                // the flag true.
                row.b().a(a.b, row.c(), value, true);
            }
        } else {
            b_3.a().e();
            b_3.b().a(a.b, value);
        }
    }

    @Override
    public String realmGet$uid() {
        if (b_3 == null) {
            c();
        }
        b_3.a().e();
        // String columns are read with k and cast to String. A column cleared by a null write
        // comes back as null here.
        return (String) b_3.b().k(a.c);
    }

    @Override
    public void realmSet$uid(String value) {
        if (b_3 == null) {
            c();
        }

        if (b_3.j()) {
            if (b_3.c()) {
                final io.realm.internal.j row = b_3.b();
                // String setters send null down a separate call without a value argument. time and
                // hot_word_type have no such branch, because a primitive cannot be null.
                if (value == null) {
                    row.b().a(a.c, row.c(), true);
                } else {
                    row.b().a(a.c, row.c(), value, true);
                }
            }
        } else {
            b_3.a().e();
            if (value == null) {
                // Null is written with c(column), and the method returns at once so the non-null
                // write below does not run.
                b_3.b().c(a.c);
                return;
            }
            b_3.b().a(a.c, value);
        }
    }

    @Override
    public String realmGet$searchWordDb() {
        if (b_3 == null) {
            c();
        }
        b_3.a().e();
        // Reads searchWordDb (index a.d) the same way as uid.
        return (String) b_3.b().k(a.d);
    }

    /**
     * Same two-path and null handling as realmSet$uid, applied to column index a.d.
     */
    @Override
    public void realmSet$searchWordDb(String value) {
        if (b_3 == null) {
            c();
        }

        if (b_3.j()) {
            if (b_3.c()) {
                final io.realm.internal.j row = b_3.b();
                if (value == null) {
                    row.b().a(a.d, row.c(), true);
                } else {
                    row.b().a(a.d, row.c(), value, true);
                }
            }
        } else {
            b_3.a().e();
            if (value == null) {
                b_3.b().c(a.d);
                return;
            }
            b_3.b().a(a.d, value);
        }
    }

    @Override
    public String realmGet$id() {
        if (b_3 == null) {
            c();
        }
        b_3.a().e();
        // Reads the id column, index a.e, through k.
        return (String) b_3.b().k(a.e);
    }

    /**
     * Writes the id column, index a.e, with the same null split as the other String setters.
     */
    @Override
    public void realmSet$id(String value) {
        if (b_3 == null) {
            c();
        }

        if (b_3.j()) {
            if (b_3.c()) {
                final io.realm.internal.j row = b_3.b();
                if (value == null) {
                    row.b().a(a.e, row.c(), true);
                } else {
                    row.b().a(a.e, row.c(), value, true);
                }
            }
        } else {
            b_3.a().e();
            if (value == null) {
                b_3.b().c(a.e);
                return;
            }
            b_3.b().a(a.e, value);
        }
    }

    @Override
    public String realmGet$keyword_id() {
        if (b_3 == null) {
            c();
        }
        b_3.a().e();
        // Reads keyword_id, index a.f.
        return (String) b_3.b().k(a.f);
    }

    /**
     * keyword_id setter on column index a.f; null clears the column through c(a.f) on the direct
     * path.
     */
    @Override
    public void realmSet$keyword_id(String value) {
        if (b_3 == null) {
            c();
        }

        if (b_3.j()) {
            if (b_3.c()) {
                final io.realm.internal.j row = b_3.b();
                if (value == null) {
                    row.b().a(a.f, row.c(), true);
                } else {
                    row.b().a(a.f, row.c(), value, true);
                }
            }
        } else {
            b_3.a().e();
            if (value == null) {
                b_3.b().c(a.f);
                return;
            }
            b_3.b().a(a.f, value);
        }
    }

    @Override
    public String realmGet$appid() {
        if (b_3 == null) {
            c();
        }
        b_3.a().e();
        // Reads appid, index a.g.
        return (String) b_3.b().k(a.g);
    }

    /**
     * appid setter on column index a.g, following the String setter pattern.
     */
    @Override
    public void realmSet$appid(String value) {
        if (b_3 == null) {
            c();
        }

        if (b_3.j()) {
            if (b_3.c()) {
                final io.realm.internal.j row = b_3.b();
                if (value == null) {
                    row.b().a(a.g, row.c(), true);
                } else {
                    row.b().a(a.g, row.c(), value, true);
                }
            }
        } else {
            b_3.a().e();
            if (value == null) {
                b_3.b().c(a.g);
                return;
            }
            b_3.b().a(a.g, value);
        }
    }

    @Override
    public String realmGet$type() {
        if (b_3 == null) {
            c();
        }
        b_3.a().e();
        // Reads type, index a.h.
        return (String) b_3.b().k(a.h);
    }

    /**
     * type setter on column index a.h.
     */
    @Override
    public void realmSet$type(String value) {
        if (b_3 == null) {
            c();
        }

        if (b_3.j()) {
            if (b_3.c()) {
                final io.realm.internal.j row = b_3.b();
                if (value == null) {
                    row.b().a(a.h, row.c(), true);
                } else {
                    row.b().a(a.h, row.c(), value, true);
                }
            }
        } else {
            b_3.a().e();
            if (value == null) {
                b_3.b().c(a.h);
                return;
            }
            b_3.b().a(a.h, value);
        }
    }

    @Override
    public String realmGet$year() {
        if (b_3 == null) {
            c();
        }
        b_3.a().e();
        // year is stored and returned as a String, index a.i.
        return (String) b_3.b().k(a.i);
    }

    /**
     * year setter on column index a.i; null is accepted, as on every String column here.
     */
    @Override
    public void realmSet$year(String value) {
        if (b_3 == null) {
            c();
        }

        if (b_3.j()) {
            if (b_3.c()) {
                final io.realm.internal.j row = b_3.b();
                if (value == null) {
                    row.b().a(a.i, row.c(), true);
                } else {
                    row.b().a(a.i, row.c(), value, true);
                }
            }
        } else {
            b_3.a().e();
            if (value == null) {
                b_3.b().c(a.i);
                return;
            }
            b_3.b().a(a.i, value);
        }
    }

    @Override
    public String realmGet$count() {
        if (b_3 == null) {
            c();
        }
        b_3.a().e();
        // count is a String column, index a.j, so it is returned as text and not as a number.
        return (String) b_3.b().k(a.j);
    }

    /**
     * count setter on column index a.j.
     */
    @Override
    public void realmSet$count(String value) {
        if (b_3 == null) {
            c();
        }

        if (b_3.j()) {
            if (b_3.c()) {
                final io.realm.internal.j row = b_3.b();
                if (value == null) {
                    row.b().a(a.j, row.c(), true);
                } else {
                    row.b().a(a.j, row.c(), value, true);
                }
            }
        } else {
            b_3.a().e();
            if (value == null) {
                b_3.b().c(a.j);
                return;
            }
            b_3.b().a(a.j, value);
        }
    }

    @Override
    public String realmGet$word() {
        if (b_3 == null) {
            c();
        }
        b_3.a().e();
        // Reads word, index a.k.
        return (String) b_3.b().k(a.k);
    }

    /**
     * word setter on column index a.k.
     */
    @Override
    public void realmSet$word(String value) {
        if (b_3 == null) {
            c();
        }

        if (b_3.j()) {
            if (b_3.c()) {
                final io.realm.internal.j row = b_3.b();
                if (value == null) {
                    row.b().a(a.k, row.c(), true);
                } else {
                    row.b().a(a.k, row.c(), value, true);
                }
            }
        } else {
            b_3.a().e();
            if (value == null) {
                b_3.b().c(a.k);
                return;
            }
            b_3.b().a(a.k, value);
        }
    }

    @Override
    public String realmGet$topic_id() {
        if (b_3 == null) {
            c();
        }
        b_3.a().e();
        // Reads topic_id, index a.l.
        return (String) b_3.b().k(a.l);
    }

    /**
     * topic_id setter on column index a.l.
     */
    @Override
    public void realmSet$topic_id(String value) {
        if (b_3 == null) {
            c();
        }

        if (b_3.j()) {
            if (b_3.c()) {
                final io.realm.internal.j row = b_3.b();
                if (value == null) {
                    row.b().a(a.l, row.c(), true);
                } else {
                    row.b().a(a.l, row.c(), value, true);
                }
            }
        } else {
            b_3.a().e();
            if (value == null) {
                b_3.b().c(a.l);
                return;
            }
            b_3.b().a(a.l, value);
        }
    }

    @Override
    public String realmGet$words() {
        if (b_3 == null) {
            c();
        }
        b_3.a().e();
        // Reads words, index a.m.
        return (String) b_3.b().k(a.m);
    }

    /**
     * words setter on column index a.m.
     */
    @Override
    public void realmSet$words(String value) {
        if (b_3 == null) {
            c();
        }

        if (b_3.j()) {
            if (b_3.c()) {
                final io.realm.internal.j row = b_3.b();
                if (value == null) {
                    row.b().a(a.m, row.c(), true);
                } else {
                    row.b().a(a.m, row.c(), value, true);
                }
            }
        } else {
            b_3.a().e();
            if (value == null) {
                b_3.b().c(a.m);
                return;
            }
            b_3.b().a(a.m, value);
        }
    }

    @Override
    public String realmGet$hot_word() {
        if (b_3 == null) {
            c();
        }
        b_3.a().e();
        // Reads hot_word, index a.n.
        return (String) b_3.b().k(a.n);
    }

    /**
     * hot_word setter on column index a.n.
     */
    @Override
    public void realmSet$hot_word(String value) {
        if (b_3 == null) {
            c();
        }

        if (b_3.j()) {
            if (b_3.c()) {
                final io.realm.internal.j row = b_3.b();
                if (value == null) {
                    row.b().a(a.n, row.c(), true);
                } else {
                    row.b().a(a.n, row.c(), value, true);
                }
            }
        } else {
            b_3.a().e();
            if (value == null) {
                b_3.b().c(a.n);
                return;
            }
            b_3.b().a(a.n, value);
        }
    }

    @Override
    public int realmGet$hot_word_type() {
        if (b_3 == null) {
            c();
        }
        b_3.a().e();
        // The column is read as a long and narrowed to int, which keeps only the low 32 bits: a
        // stored 4294967297 comes back as 1.
        return (int) b_3.b().f(a.o);
    }

    /**
     * int setter on column index a.o. It has no null branch, so it follows the same shape as
     * realmSet$time.
     */
    @Override
    public void realmSet$hot_word_type(int value) {
        if (b_3 == null) {
            c();
        }

        if (b_3.j()) {
            if (b_3.c()) {
                final io.realm.internal.j row = b_3.b();
                // The int is widened to long by the call, so every int value is stored exactly.
                row.b().a(a.o, row.c(), value, true);
            }
        } else {
            b_3.a().e();
            b_3.b().a(a.o, value);
        }
    }

    @Override
    public String realmGet$goto_url() {
        if (b_3 == null) {
            c();
        }
        b_3.a().e();
        // Reads goto_url, index a.p, the last of the sixteen columns.
        return (String) b_3.b().k(a.p);
    }

    /**
     * goto_url setter on column index a.p; it ends the String setter pattern.
     */
    @Override
    public void realmSet$goto_url(String value) {
        if (b_3 == null) {
            c();
        }

        if (b_3.j()) {
            if (b_3.c()) {
                final io.realm.internal.j row = b_3.b();
                if (value == null) {
                    row.b().a(a.p, row.c(), true);
                } else {
                    row.b().a(a.p, row.c(), value, true);
                }
            }
        } else {
            b_3.a().e();
            if (value == null) {
                b_3.b().c(a.p);
                return;
            }
            b_3.b().a(a.p, value);
        }
    }

    /**
     * Returns the schema object for "SearchBean", adding it with all sixteen properties when
     * realmSchema.c reports that it is absent. An existing entry is returned as is, with none of
     * its properties checked or added.
     */
    public static RealmObjectSchema a(RealmSchema realmSchema) {
        if (!realmSchema.c("SearchBean")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("SearchBean");
            // Only primaryKey has all three boolean flags true. time and hot_word_type set only
            // the third, and every String property sets none, which matches the columns that
            // a(SharedRealm) creates as not nullable.
            realmObjectSchema.a(new Property("primaryKey", RealmFieldType.INTEGER, true, true, true));
            realmObjectSchema.a(new Property("time", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("uid", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("searchWordDb", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("id", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("keyword_id", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("appid", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("type", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("year", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("count", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("word", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("topic_id", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("words", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("hot_word", RealmFieldType.STRING, false, false, false));
            // hot_word_type is declared INTEGER, matching the long column that
            // realmGet$hot_word_type narrows to int.
            realmObjectSchema.a(new Property("hot_word_type", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("goto_url", RealmFieldType.STRING, false, false, false));
            return realmObjectSchema;
        }
        // Reached only when the schema already holds "SearchBean".
        return realmSchema.a("SearchBean");
    }

    /**
     * Creates the "class_SearchBean" table with sixteen columns when sharedRealm.a reports that it
     * is missing, and otherwise returns the existing one. The same sharedRealm.b call is used in
     * both branches to get the table.
     */
    public static Table a(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_SearchBean")) {
            Table table = sharedRealm.b("class_SearchBean");
            // The last argument marks nullability: true for every String column and false for the
            // three INTEGER columns. The validator below enforces the same split.
            table.a(RealmFieldType.INTEGER, "primaryKey", false);
            table.a(RealmFieldType.INTEGER, "time", false);
            table.a(RealmFieldType.STRING, "uid", true);
            table.a(RealmFieldType.STRING, "searchWordDb", true);
            table.a(RealmFieldType.STRING, "id", true);
            table.a(RealmFieldType.STRING, "keyword_id", true);
            table.a(RealmFieldType.STRING, "appid", true);
            table.a(RealmFieldType.STRING, "type", true);
            table.a(RealmFieldType.STRING, "year", true);
            table.a(RealmFieldType.STRING, "count", true);
            table.a(RealmFieldType.STRING, "word", true);
            table.a(RealmFieldType.STRING, "topic_id", true);
            table.a(RealmFieldType.STRING, "words", true);
            table.a(RealmFieldType.STRING, "hot_word", true);
            table.a(RealmFieldType.INTEGER, "hot_word_type", false);
            table.a(RealmFieldType.STRING, "goto_url", true);
            // Both calls run after all columns are added, because they look up primaryKey by name,
            // through table.a and directly.
            table.j(table.a("primaryKey"));
            table.b("primaryKey");
            return table;
        }
        // An existing table is returned without adding columns or checking them; a(SharedRealm,
        // boolean) is the method that checks an existing table.
        return sharedRealm.b("class_SearchBean");
    }

    /**
     * Checks an existing table against the sixteen expected fields and returns freshly looked-up
     * column indices. It throws RealmMigrationNeededException, or IllegalStateException for the
     * primaryKey null case, at the first mismatch.
     */
    public static a a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_SearchBean")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'SearchBean' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_SearchBean");
        // Sixteen is the exact field count. Fewer always fails. More is logged and accepted only
        // with allowExtraColumns; for example, a table with 18 columns passes with a log line, and
        // the two extra columns are never looked up because every later check goes by name.
        final long columnCount = table.c();
        if (columnCount != 16) {
            if (columnCount < 16) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 16 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 16 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 16 but was " + columnCount);
            }
        }
        // Maps every column name to its type, so each check below can test presence with
        // containsKey and then compare the type.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.c(i), table.d(i));
        }

        // Column indices are looked up before any per-field check, so this constructor runs even
        // for a table that fails a later check.
        final a columnInfo = new a(sharedRealm.i(), table);

        if (!columnTypes.containsKey("primaryKey")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'primaryKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("primaryKey") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'long' for field 'primaryKey' in existing Realm file.");
        }
        // A primaryKey column for which table.b is true is rejected with IllegalStateException
        // only when table.n returns something other than -1.
        if (table.b(columnInfo.a) && table.n(columnInfo.a) != -1) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'primaryKey'. Either maintain the same type for primary key field 'primaryKey', or remove the object with null value before migration.");
        }
        // The table's designated key column, from table.e(), must be the primaryKey column. The
        // check after this one also requires table.l to be true for it.
        if (table.e() != table.a("primaryKey")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'primaryKey' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.l(table.a("primaryKey"))) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'primaryKey' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("time")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("time") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'long' for field 'time' in existing Realm file.");
        }
        // For the two primitive fields, time and hot_word_type, table.b must be false. This
        // matches the false nullability flag used when the table is created.
        if (table.b(columnInfo.b)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'time' does support null values in the existing Realm file. Use corresponding boxed type for field 'time' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("uid")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'uid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("uid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'uid' in existing Realm file.");
        }
        // For each String field the opposite holds: table.b must be true. This mirrors the true
        // flag given to String columns in a(SharedRealm).
        if (!table.b(columnInfo.c)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'uid' is required. Either set @Required to field 'uid' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("searchWordDb")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'searchWordDb' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("searchWordDb") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'searchWordDb' in existing Realm file.");
        }
        if (!table.b(columnInfo.d)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'searchWordDb' is required. Either set @Required to field 'searchWordDb' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        if (!table.b(columnInfo.e)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'id' is required. Either set @Required to field 'id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("keyword_id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'keyword_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("keyword_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'keyword_id' in existing Realm file.");
        }
        if (!table.b(columnInfo.f)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'keyword_id' is required. Either set @Required to field 'keyword_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("appid")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'appid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("appid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'appid' in existing Realm file.");
        }
        if (!table.b(columnInfo.g)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'appid' is required. Either set @Required to field 'appid' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'type' in existing Realm file.");
        }
        if (!table.b(columnInfo.h)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'type' is required. Either set @Required to field 'type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("year")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'year' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("year") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'year' in existing Realm file.");
        }
        if (!table.b(columnInfo.i)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'year' is required. Either set @Required to field 'year' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("count")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'count' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("count") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'count' in existing Realm file.");
        }
        if (!table.b(columnInfo.j)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'count' is required. Either set @Required to field 'count' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("word")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'word' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("word") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'word' in existing Realm file.");
        }
        if (!table.b(columnInfo.k)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'word' is required. Either set @Required to field 'word' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("topic_id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'topic_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("topic_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'topic_id' in existing Realm file.");
        }
        if (!table.b(columnInfo.l)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'topic_id' is required. Either set @Required to field 'topic_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("words")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'words' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("words") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'words' in existing Realm file.");
        }
        if (!table.b(columnInfo.m)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'words' is required. Either set @Required to field 'words' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("hot_word")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'hot_word' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hot_word") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'hot_word' in existing Realm file.");
        }
        if (!table.b(columnInfo.n)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'hot_word' is required. Either set @Required to field 'hot_word' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("hot_word_type")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'hot_word_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The stored type must be INTEGER even though the field is an int, because the getter
        // reads the column as a long and narrows it.
        if (columnTypes.get("hot_word_type") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'hot_word_type' in existing Realm file.");
        }
        if (table.b(columnInfo.o)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'hot_word_type' does support null values in the existing Realm file. Use corresponding boxed type for field 'hot_word_type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("goto_url")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'goto_url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("goto_url") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'goto_url' in existing Realm file.");
        }
        // goto_url is checked last, so every earlier field must pass before a column info object
        // is returned.
        if (!table.b(columnInfo.p)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'goto_url' is required. Either set @Required to field 'goto_url' or migrate using RealmObjectSchema.setNullable().");
        }
        // The returned indices come from the live table, so they can differ from the creation
        // order when the stored columns are arranged differently.
        return columnInfo;
    }

    /**
     * The same table name is used by a(SharedRealm) and a(SharedRealm, boolean) to find or create
     * the table.
     */
    public static String a() {
        return "class_SearchBean";
    }

    /**
     * Returns a copy of object placed in realm, reusing an existing row when update is true and a
     * row with the same primaryKey exists. Otherwise it delegates to b(...) to create one. cache
     * maps source objects to their copies, so one source copied twice yields the same result.
     */
    public static SearchBean a(i realm, SearchBean object, boolean update, Map<o,io.realm.internal.h> cache) {
        // A source already tied to a realm whose c field differs from realm.c is rejected before
        // anything is read from it.
        if (object instanceof io.realm.internal.h && ((io.realm.internal.h) object).b().a() != null && ((io.realm.internal.h) object).b().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A source whose realm reports the same g() as realm is returned as is, with no lookup or
        // copy.
        if (object instanceof io.realm.internal.h && ((io.realm.internal.h) object).b().a() != null && ((io.realm.internal.h) object).b().a().g().equals(realm.g())) {
            return object;
        }
        final b.b_2 objectContext = b.h.get();
        // The cache is consulted only after the two checks above, so an object already held by
        // this realm never enters the cache.
        io.realm.internal.h cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SearchBean) cachedRealmObject;
        }

        SearchBean realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.b(SearchBean.class);
            long pkColumnIndex = table.e();
            // Finds the row whose key column holds the source's primaryKey. The source is read
            // through t, so both plain SearchBean objects and proxies work here.
            long rowIndex = table.b(pkColumnIndex, ((t)object).realmGet$primaryKey());
            // -1 means no row with this primary key exists yet
            if (rowIndex == -1) {
                canUpdate = false;
            } else {
                try {
                    // The context must be filled before the proxy is constructed, because the
                    // constructor's c() reads the column info and the other values back from
                    // b.h.get().
                    objectContext.a(realm, table.g(rowIndex), realm.f_2.a(SearchBean.class), false, Collections.<String> emptyList());
                    // The new proxy takes its row from the context filled just above, so it refers
                    // to the existing row instead of a new one.
                    realmObject = new SearchBeanRealmProxy();
                    cache.put(object, (io.realm.internal.h) realmObject);
                } finally {
                    // f() runs in finally, so the context is reset even when building the proxy
                    // throws.
                    objectContext.f();
                }
            }
        }

        // canUpdate is true only when an existing row was found and wrapped. Both a missing row
        // and update being false lead to the create path.
        if (canUpdate) {
            return a(realm, realmObject, object, cache);
        } else {
            return b(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by newObject's primaryKey and copies the other fifteen fields into
     * it through the setters. A cached copy for the same source is returned instead of creating a
     * second row.
     */
    public static SearchBean b(i realm, SearchBean newObject, boolean update, Map<o,io.realm.internal.h> cache) {
        io.realm.internal.h cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SearchBean) cachedRealmObject;
        }

        // The primaryKey is passed when the object is created because realmSet$primaryKey cannot
        // assign it later.
        SearchBean realmObject = realm.a(SearchBean.class, ((t)newObject).realmGet$primaryKey(), false, Collections.<String>emptyList());
        // The entry is recorded before the fields are copied, so any lookup of the same source
        // made during the copy finds this object.
        cache.put(newObject, (io.realm.internal.h) realmObject);

        ((t) realmObject).realmSet$time(((t)newObject).realmGet$time());
        ((t) realmObject).realmSet$uid(((t)newObject).realmGet$uid());
        ((t) realmObject).realmSet$searchWordDb(((t)newObject).realmGet$searchWordDb());
        ((t) realmObject).realmSet$id(((t)newObject).realmGet$id());
        ((t) realmObject).realmSet$keyword_id(((t)newObject).realmGet$keyword_id());
        ((t) realmObject).realmSet$appid(((t)newObject).realmGet$appid());
        ((t) realmObject).realmSet$type(((t)newObject).realmGet$type());
        ((t) realmObject).realmSet$year(((t)newObject).realmGet$year());
        ((t) realmObject).realmSet$count(((t)newObject).realmGet$count());
        ((t) realmObject).realmSet$word(((t)newObject).realmGet$word());
        ((t) realmObject).realmSet$topic_id(((t)newObject).realmGet$topic_id());
        ((t) realmObject).realmSet$words(((t)newObject).realmGet$words());
        ((t) realmObject).realmSet$hot_word(((t)newObject).realmGet$hot_word());
        ((t) realmObject).realmSet$hot_word_type(((t)newObject).realmGet$hot_word_type());
        ((t) realmObject).realmSet$goto_url(((t)newObject).realmGet$goto_url());
        // Every field but primaryKey has been written through the setters, so the setter paths
        // described above apply to each write.
        return realmObject;
    }

    /**
     * Overwrites the fifteen non-key fields of an existing proxy with the values from newObject.
     * primaryKey is left as it is, since both objects were matched on it.
     */
    static SearchBean a(i realm, SearchBean realmObject, SearchBean newObject, Map<o, io.realm.internal.h> cache) {
        ((t) realmObject).realmSet$time(((t)newObject).realmGet$time());
        ((t) realmObject).realmSet$uid(((t)newObject).realmGet$uid());
        ((t) realmObject).realmSet$searchWordDb(((t)newObject).realmGet$searchWordDb());
        ((t) realmObject).realmSet$id(((t)newObject).realmGet$id());
        ((t) realmObject).realmSet$keyword_id(((t)newObject).realmGet$keyword_id());
        ((t) realmObject).realmSet$appid(((t)newObject).realmGet$appid());
        ((t) realmObject).realmSet$type(((t)newObject).realmGet$type());
        ((t) realmObject).realmSet$year(((t)newObject).realmGet$year());
        ((t) realmObject).realmSet$count(((t)newObject).realmGet$count());
        ((t) realmObject).realmSet$word(((t)newObject).realmGet$word());
        ((t) realmObject).realmSet$topic_id(((t)newObject).realmGet$topic_id());
        ((t) realmObject).realmSet$words(((t)newObject).realmGet$words());
        ((t) realmObject).realmSet$hot_word(((t)newObject).realmGet$hot_word());
        ((t) realmObject).realmSet$hot_word_type(((t)newObject).realmGet$hot_word_type());
        ((t) realmObject).realmSet$goto_url(((t)newObject).realmGet$goto_url());
        // Returns the same proxy it was given, now holding newObject's values.
        return realmObject;
    }

    /**
     * Exposes the per-object state to callers holding this object as io.realm.internal.h; the copy
     * method reads b().a() from it.
     */
    @Override
    public h b() {
        return b_3;
    }

    /**
     * Combines the same three values that equals compares, so equal proxies always produce equal
     * hashes.
     */
    @Override
    public int hashCode() {
        String realmName = b_3.a().g();
        String tableName = b_3.b().b().j();
        long rowIndex = b_3.b().c();

        // Starts at 17 and folds in each value multiplied by 31. A null string adds 0 instead of
        // throwing.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR with its upper half. Row 5 contributes 5,
        // while row 4294967297 gives 4294967297 XOR 1 = 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another instance of exactly this proxy class can be equal, so a plain SearchBean
        // never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        SearchBeanRealmProxy aSearchBean = (SearchBeanRealmProxy)o;

        String path = b_3.a().g();
        String otherPath = aSearchBean.b_3.a().g();
        // Null-safe comparison: two null strings count as equal, while null against a value does
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b_3.b().b().j();
        String otherTableName = aSearchBean.b_3.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is the final test, so two proxies are equal exactly when they share the
        // string from a().g(), the table name and the row.
        if (b_3.b().c() != aSearchBean.b_3.b().c()) return false;

        return true;
    }

}
