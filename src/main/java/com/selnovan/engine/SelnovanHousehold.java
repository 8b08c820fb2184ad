/*
 * Talks to a household sync server over HTTP for one install, serving as an AtomicCloudStore and
 * offering extra household calls. Every request goes through open, which puts root before the
 * route and sends the install id in an Authorization header. Each public method then writes an
 * optional JSON or raw body, checks the status, reads and leniently parses the answer, and
 * disconnects in a finally block. Failing statuses become exceptions through failure, and
 * rethrowUnchecked lets checked exceptions leave methods that do not declare them. The parser and
 * the two strings set in the constructor are the only state, and none of them changes after
 * construction.
 */
package com.selnovan.engine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import unnamed.Notices;
import unnamed.ee0;
import kotlinx.serialization.json.Json;
import unnamed.f00;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonBuilder;
import unnamed.jt;
import kotlinx.serialization.json.JsonPrimitive;
import kotlin.Unit;
import unnamed.p8;
import unnamed.pr3;
import kotlinx.serialization.json.JsonElement;
import unnamed.rk1;
import unnamed.wr3;
import unnamed.zi;
import kotlin.text.Charsets;

public final class SelnovanHousehold implements AtomicCloudStore {
   /**
    * Shared instance of the empty nested class; nothing in this class reads it.
    */
   public static final Companion Companion = new Companion((ee0)null);
   /**
    * Sent as "Install <id>" in the Authorization header of every request, so it decides which
    * household the server acts on.
    */
   private final String installId;
   /**
    * Prefix for every route; routes all begin with '/', so the helper result here is joined to
    * them directly, as in root + "/v1/household/rev".
    */
   private final String root;
   /**
    * One parser per instance, reused by every method that reads a JSON answer.
    */
   private final Json json;

   public SelnovanHousehold(String baseUrl, String installId) {
      this.installId = installId;
      // Done once here, so open can use plain string concatenation for each request.
      this.root = pr3.r0(pr3.p0(baseUrl).toString(), '/');
      // The settings come from json$lambda$0, so unknown keys and loosely formatted answers do not
      // make parsing fail.
      this.json = p8.l(SelnovanHousehold::json$lambda$0);
   }

   // Configures the shared JSON parser by switching on two builder flags.
   private static Unit json$lambda$0(JsonBuilder builder) {
      // Lets the server add fields to its answers without breaking these reads.
      builder.setIgnoreUnknownKeys(true);
      builder.setLenient(true);
      return Unit.INSTANCE;
   }

   // One "key":"value" pair of the commit's "put" object.
   private static CharSequence commit$lambda$0(Map.Entry<String, byte[]> entry) {
      String key = entry.getKey();
      byte[] value = entry.getValue();
      // The blob bytes are decoded as UTF-8 text before going into the JSON body, so each value
      // travels as text and not as raw bytes.
      return rk1.a(key).toString() + ":" + rk1.a(new String(value, Charsets.UTF_8));
   }

   // One quoted name of the commit's "del" array.
   private static CharSequence commit$lambda$1(String name) {
      return rk1.a(name).toString();
   }

   // Reads a whole number from the given field, 0 when it is missing or not a number.
   private static int countField(JsonObject result, String key) {
      // A null result, from an answer that was missing or not a JSON object, ends at the 0
      // fallback below.
      Object value = result != null ? result.get(key) : null;
      JsonPrimitive primitive = value instanceof JsonPrimitive ? (JsonPrimitive)value : null;
      String content = null;
      // JsonNull is itself a JsonPrimitive, so it is excluded here to keep a null field at 0 too.
      if (primitive != null && !(primitive instanceof JsonNull)) {
         content = primitive.getContent();
      }

      if (content != null) {
         // Any text the helper rejects also leads to 0, e.g. {"files":"x"} gives 0, the same as a
         // missing field.
         Integer count = wr3.J(10, content);
         if (count != null) {
            return count;
         }
      }

      return 0;
   }

   /**
    * Form encoding with UTF-8, so an id can be placed safely in one segment of the /v1/sync/ path.
    */
   private final String encode(String name) throws UnsupportedEncodingException {
      return URLEncoder.encode(name, "UTF-8");
   }

   /**
    * Returns the exception instead of throwing it, so callers write "throw failure(...)" and the
    * compiler sees that control stops there.
    */
   private final IOException failure(int status, HttpURLConnection connection) throws IOException {
      // The error body is closed without being read; the message depends only on the status code.
      InputStream errorStream = connection.getErrorStream();
      if (errorStream != null) {
         errorStream.close();
      }

      IOException exception;
      switch (status) {
         case 403:
            // A separate exception type so callers can tell a refused install apart from ordinary
            // network or server trouble.
            exception = new CloudAuthException("The Selnovan server does not allow this TV to sync (its invite code may have been switched off).");
            break;
         case 413:
            exception = new IOException("There is too much saved data for the Selnovan server to keep.");
            break;
         case 429:
            exception = new IOException("Too many saves in a row. Wait a few minutes and try again.");
            break;
         default:
            // Any other status, including a 3xx redirect that was not followed, ends here with the
            // number in the text.
            exception = new IOException("The Selnovan server answered HTTP " + status + ".");
      }

      return exception;
   }

   // The "message" text of a JSON answer, or null when there is none.
   private final String messageOf(String body) {
      JsonPrimitive message;
      try {
         // Any parse failure, including an empty body, lands in the catch and gives null instead
         // of an exception.
         JsonElement parsed = this.json.parseToJsonElement(body);
         JsonObject response = parsed instanceof JsonObject ? (JsonObject)parsed : null;
         Object value = response != null ? response.get("message") : null;
         message = value instanceof JsonPrimitive ? (JsonPrimitive)value : null;
      } catch (Throwable e) {
         message = null;
      }

      // A JSON null message counts as no message, so callers fall back to their own default text.
      if (message != null && !(message instanceof JsonNull)) {
         return message.getContent();
      }

      return null;
   }

   private final HttpURLConnection open(String routeAndQuery, String method) throws IOException {
      // A new connection is opened for each call and the caller must disconnect it; the cast
      // expects root to use http or https.
      URLConnection opened = URI.create(this.root + routeAndQuery).toURL().openConnection();
      HttpURLConnection connection = (HttpURLConnection)opened;
      connection.setRequestMethod(method);
      // 15 s to connect and 30 s between reads, so a dead server ends a call with a timeout rather
      // than a hang.
      connection.setConnectTimeout(15000);
      connection.setReadTimeout(30000);
      connection.setRequestProperty("Authorization", "Install " + this.installId);
      connection.setRequestProperty("User-Agent", "Selnovan/1.0");
      return connection;
   }

   /**
    * Builds the email and the fromSignup flag from an answer, returning null when the body is not
    * a JSON object or has no usable email.
    */
   private final RecoveryEmail parseEmail(String body) {
      JsonObject root;
      try {
         JsonElement parsed = this.json.parseToJsonElement(body);
         root = parsed instanceof JsonObject ? (JsonObject)parsed : null;
      } catch (Throwable e) {
         root = null;
      }

      if (root != null) {
         Object emailValue = root.get("email");
         JsonPrimitive emailPrimitive = emailValue instanceof JsonPrimitive ? (JsonPrimitive)emailValue : null;
         String email = null;
         if (emailPrimitive != null && !(emailPrimitive instanceof JsonNull)) {
            email = emailPrimitive.getContent();
         }

         // A missing or null email turns into an empty string so the check below handles all three
         // cases in the same way.
         if (email == null) {
            email = "";
         }

         if (!pr3.W(email)) {
            Object signupValue = root.get("fromSignup");
            JsonPrimitive signupPrimitive = signupValue instanceof JsonPrimitive ? (JsonPrimitive)signupValue : null;
            // fromSignup stays false when the field is missing, null, or not something the helper
            // reads as a boolean.
            boolean fromSignup = false;
            if (signupPrimitive != null) {
               Boolean flag = rk1.c(signupPrimitive);
               if (flag != null) {
                  fromSignup = flag;
               }
            }

            return new RecoveryEmail(email, fromSignup);
         }
      }

      return null;
   }

   // Reads the whole stream, giving up once more than 300000 bytes have come in.
   private final byte[] readLimited(InputStream input) throws IOException {
      ByteArrayOutputStream collected = new ByteArrayOutputStream();
      // The limit is checked after each chunk, so at most 300000 + 16384 = 316384 bytes are held
      // before giving up.
      byte[] buffer = new byte[16384];

      while(true) {
         int read = input.read(buffer);
         if (read < 0) {
            return collected.toByteArray();
         }

         collected.write(buffer, 0, read);
         // Exactly 300000 bytes is still accepted; one byte more shows a notice and returns null
         // rather than throwing.
         if (collected.size() > 300000) {
            Notices.show("A saved file from the Selnovan server is too big.");
            return null;
         }
      }
   }

   @Override
   public Long commit(long expectedRevision, Map<String, byte[]> write, List<String> delete) {
      try {
         // Both lists are joined with commas into the inner parts of the JSON object and array
         // built further down.
         String putPart = f00.r0(write.entrySet(), ",", null, null, SelnovanHousehold::commit$lambda$0, 30);
         String deletePart = f00.r0(delete, ",", null, null, SelnovanHousehold::commit$lambda$1, 30);
         HttpURLConnection connection = this.open("/v1/household/commit", "POST");

         try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            Throwable outFailure = null;

            try {
               // Built by hand, e.g. expectedRevision 7 gives a body that starts {"base":7,"put":{
               // and ends with the del array.
               String body = "{\"base\":" + expectedRevision + ",\"put\":{" + putPart + "},\"del\":[" + deletePart + "]}";
               out.write(body.getBytes(Charsets.UTF_8));
            } catch (Throwable e) {
               outFailure = e;
               throw e;
            } finally {
               // Closes the stream whether or not the write failed, passing the first failure
               // along so it is not lost.
               jt.l(out, outFailure);
            }

            // Asking for the status is what sends the request and waits for the answer.
            int status = connection.getResponseCode();
            // 409: no new revision is returned.
            if (status == 409) {
               // HTTP 409 Conflict is returned as null instead of thrown, so callers can tell it
               // apart from the failures below, which throw.
               return null;
            }

            if (200 > status || status >= 300) {
               throw this.failure(status, connection);
            }

            // An unreadable answer counts as no answer.
            JsonObject responseJson;
            // The catch also covers failures while reading the body, not only while parsing it, so
            // both lead to the fallback below.
            try {
               InputStream in = connection.getInputStream();
               byte[] bytes;
               Throwable inFailure = null;

               try {
                  bytes = zi.H(in);
               } catch (Throwable e) {
                  inFailure = e;
                  throw e;
               } finally {
                  jt.l(in, inFailure);
               }

               JsonElement parsed = this.json.parseToJsonElement(new String(bytes, Charsets.UTF_8));
               responseJson = parsed instanceof JsonObject ? (JsonObject)parsed : null;
            } catch (Throwable e) {
               responseJson = null;
            }

            Object revValue = responseJson != null ? responseJson.get("rev") : null;
            JsonPrimitive revPrimitive = revValue instanceof JsonPrimitive ? (JsonPrimitive)revValue : null;
            String revText = null;
            if (revPrimitive != null && !(revPrimitive instanceof JsonNull)) {
               revText = revPrimitive.getContent();
            }

            // The rev text must be readable by the helper; otherwise the fallback is used.
            Long newRevision = revText != null ? wr3.L(revText) : null;
            if (newRevision != null) {
               return newRevision;
            }

            // With no usable rev the next revision is assumed, e.g. base 7 gives 8.
            return expectedRevision + 1L;
         } finally {
            connection.disconnect();
         }
      } catch (Throwable e) {
         // Exceptions leave unchanged, including checked IOExceptions, although this method
         // declares none.
         throw rethrowUnchecked(e);
      }
   }

   /**
    * Asks the server to delete this household's data, also the recovery email when forgetEmailToo
    * is true, and reports the counts it answers with.
    */
   public final DeleteResult deleteMyData(boolean forgetEmailToo) {
      try {
         HttpURLConnection connection = this.open("/v1/household/delete", "POST");

         try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            // "all" also removes the recovery email; "data" keeps it.
            String scope = forgetEmailToo ? "all" : "data";
            Throwable outFailure = null;

            try {
               String body = "{\"scope\":\"" + scope + "\"}";
               out.write(body.getBytes(Charsets.UTF_8));
            } catch (Throwable e) {
               outFailure = e;
               throw e;
            } finally {
               jt.l(out, outFailure);
            }

            int status = connection.getResponseCode();
            if (200 > status || status >= 300) {
               throw this.failure(status, connection);
            }

            JsonObject result;
            // An unreadable or non-object answer still counts as success; the counts below then
            // all come out as 0.
            try {
               InputStream in = connection.getInputStream();
               byte[] bytes;
               Throwable inFailure = null;

               try {
                  bytes = zi.H(in);
               } catch (Throwable e) {
                  inFailure = e;
                  throw e;
               } finally {
                  jt.l(in, inFailure);
               }

               JsonElement parsed = this.json.parseToJsonElement(new String(bytes, Charsets.UTF_8));
               result = parsed instanceof JsonObject ? (JsonObject)parsed : null;
            } catch (Throwable e) {
               result = null;
            }

            // The flag passed in is echoed back, and recoveryEmail is read as a count, so any
            // value above 0 means true, e.g. {"files":3} gives 3 files, false and 0 devices.
            return new DeleteResult(forgetEmailToo, countField(result, "files"), countField(result, "recoveryEmail") > 0, countField(result, "devices"));
         } finally {
            connection.disconnect();
         }
      } catch (Throwable e) {
         throw rethrowUnchecked(e);
      }
   }

   /**
    * Reads how many devices are in use against the allowed limits; null when the household is
    * unknown or the answer lacks a required number.
    */
   public final DeviceCount deviceCount() throws IOException {
      try {
         HttpURLConnection connection = this.open("/v1/household/info", "GET");

         try {
            int code = connection.getResponseCode();
            if (code == 404) {
               return null;
            }

            // Stricter than the POST calls: only exactly 200 passes, so 204 or any other 2xx also
            // throws.
            if (code != 200) {
               throw this.failure(code, connection);
            }

            JsonObject infoJson;
            try {
               InputStream in = connection.getInputStream();
               byte[] bytes;
               Throwable inFailure = null;

               try {
                  bytes = zi.H(in);
               } catch (Throwable e) {
                  inFailure = e;
                  throw e;
               } finally {
                  jt.l(in, inFailure);
               }

               JsonElement parsed = this.json.parseToJsonElement(new String(bytes, Charsets.UTF_8));
               infoJson = parsed instanceof JsonObject ? (JsonObject)parsed : null;
            } catch (Throwable e) {
               infoJson = null;
            }

            // devices and limit are both required; if either is missing, null or unreadable the
            // whole result is null.
            if (infoJson == null) {
               return null;
            }

            Object devicesValue = infoJson.get("devices");
            JsonPrimitive devicesPrimitive = devicesValue instanceof JsonPrimitive ? (JsonPrimitive)devicesValue : null;
            if (devicesPrimitive == null) {
               return null;
            }

            String devicesText = devicesPrimitive instanceof JsonNull ? null : devicesPrimitive.getContent();
            if (devicesText == null) {
               return null;
            }

            Integer devices = wr3.J(10, devicesText);
            if (devices == null) {
               return null;
            }

            int devicesCount = devices;
            Object limitValue = infoJson.get("limit");
            JsonPrimitive limitPrimitive = limitValue instanceof JsonPrimitive ? (JsonPrimitive)limitValue : null;
            if (limitPrimitive == null) {
               return null;
            }

            String limitText = limitPrimitive instanceof JsonNull ? null : limitPrimitive.getContent();
            if (limitText == null) {
               return null;
            }

            Integer limit = wr3.J(10, limitText);
            if (limit == null) {
               return null;
            }

            int limitCount = limit;
            Object mobileValue = infoJson.get("mobile");
            JsonPrimitive mobilePrimitive = mobileValue instanceof JsonPrimitive ? (JsonPrimitive)mobileValue : null;
            // mobile and mobileLimit are optional and default to 0, e.g. {"devices":2,"limit":5}
            // gives DeviceCount(2, 5, 0, 0).
            int mobileCount = 0;
            if (mobilePrimitive != null) {
               String mobileText = mobilePrimitive instanceof JsonNull ? null : mobilePrimitive.getContent();
               if (mobileText != null) {
                  Integer mobile = wr3.J(10, mobileText);
                  if (mobile != null) {
                     mobileCount = mobile;
                  }
               }
            }

            Object mobileLimitValue = infoJson.get("mobileLimit");
            JsonPrimitive mobileLimitPrimitive = mobileLimitValue instanceof JsonPrimitive ? (JsonPrimitive)mobileLimitValue : null;
            int mobileLimitCount = 0;
            if (mobileLimitPrimitive != null) {
               String mobileLimitText = mobileLimitPrimitive instanceof JsonNull ? null : mobileLimitPrimitive.getContent();
               if (mobileLimitText != null) {
                  Integer mobileLimit = wr3.J(10, mobileLimitText);
                  if (mobileLimit != null) {
                     mobileLimitCount = mobileLimit;
                  }
               }
            }

            return new DeviceCount(devicesCount, limitCount, mobileCount, mobileLimitCount);
         } finally {
            connection.disconnect();
         }
      } catch (Throwable e) {
         throw rethrowUnchecked(e);
      }
   }

   /**
    * Asks the server to email the invite code and returns the text to show, taken from the
    * server's message when it gives one.
    */
   public final String emailMyCode() {
      try {
         HttpURLConnection connection = this.open("/v1/household/email_code", "POST");

         try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            Throwable outFailure = null;

            try {
               // The endpoint needs only a POST, so an empty JSON object is sent.
               out.write("{}".getBytes(Charsets.UTF_8));
            } catch (Throwable e) {
               outFailure = e;
               throw e;
            } finally {
               jt.l(out, outFailure);
            }

            int status = connection.getResponseCode();
            InputStream body;
            // The body is read on success and on failure, since both may carry a message field.
            if (200 <= status && status < 300) {
               body = connection.getInputStream();
            } else {
               body = connection.getErrorStream();
            }

            String text = null;
            if (body != null) {
               byte[] bytes;
               Throwable inFailure = null;

               try {
                  bytes = zi.H(body);
               } catch (Throwable e) {
                  inFailure = e;
                  throw e;
               } finally {
                  jt.l(body, inFailure);
               }

               text = new String(bytes, Charsets.UTF_8);
            }

            // A missing body is parsed as an empty string, which messageOf turns into null.
            String message = this.messageOf(text == null ? "" : text);
            if (200 > status || status >= 300) {
               // 403 goes through failure so it becomes a CloudAuthException; any other failure
               // shows the server's message or a default.
               if (status != 403) {
                  throw new IOException(message == null ? "The invite code could not be sent right now." : message);
               }

               throw this.failure(status, connection);
            }

            return message == null ? "The invite code was sent." : message;
         } finally {
            connection.disconnect();
         }
      } catch (Throwable e) {
         throw rethrowUnchecked(e);
      }
   }

   @Override
   public byte[] read(String id) {
      try {
         HttpURLConnection connection = this.open("/v1/sync/" + this.encode(id), "GET");

         try {
            int code = connection.getResponseCode();
            // 404 means nothing is stored under this id, which is not treated as an error.
            if (code == 404) {
               return null;
            }

            if (code != 200) {
               throw this.failure(code, connection);
            }

            InputStream in = connection.getInputStream();
            byte[] blob;
            Throwable inFailure = null;

            try {
               // A null from readLimited is passed back as is, so a caller sees an oversized blob
               // the same way as a missing one.
               blob = this.readLimited(in);
            } catch (Throwable e) {
               inFailure = e;
               throw e;
            } finally {
               jt.l(in, inFailure);
            }

            return blob;
         } finally {
            connection.disconnect();
         }
      } catch (Throwable e) {
         throw rethrowUnchecked(e);
      }
   }

   /**
    * Fetches the household's recovery email; unlike read and revision, a 404 here throws like any
    * other non-200 status.
    */
   public final RecoveryEmail recoveryEmail() {
      try {
         HttpURLConnection connection = this.open("/v1/household/email", "GET");

         try {
            int code = connection.getResponseCode();
            if (code != 200) {
               throw this.failure(code, connection);
            }

            InputStream in = connection.getInputStream();
            byte[] bytes;
            Throwable inFailure = null;

            try {
               bytes = zi.H(in);
            } catch (Throwable e) {
               inFailure = e;
               throw e;
            } finally {
               jt.l(in, inFailure);
            }

            // May still return null when the answer holds no usable email.
            return this.parseEmail(new String(bytes, Charsets.UTF_8));
         } finally {
            connection.disconnect();
         }
      } catch (Throwable e) {
         throw rethrowUnchecked(e);
      }
   }

   @Override
   public Long revision() {
      try {
         HttpURLConnection connection = this.open("/v1/household/rev", "GET");

         try {
            int code = connection.getResponseCode();
            // 404 means the household has nothing stored yet, so there is no revision.
            if (code == 404) {
               return null;
            }

            if (code != 200) {
               throw this.failure(code, connection);
            }

            JsonObject root;
            try {
               InputStream in = connection.getInputStream();
               byte[] bytes;
               Throwable inFailure = null;

               try {
                  bytes = zi.H(in);
               } catch (Throwable e) {
                  inFailure = e;
                  throw e;
               } finally {
                  jt.l(in, inFailure);
               }

               JsonElement parsed = this.json.parseToJsonElement(new String(bytes, Charsets.UTF_8));
               root = parsed instanceof JsonObject ? (JsonObject)parsed : null;
            } catch (Throwable e) {
               root = null;
            }

            if (root == null) {
               return null;
            }

            Object revValue = root.get("rev");
            JsonPrimitive revPrimitive = revValue instanceof JsonPrimitive ? (JsonPrimitive)revValue : null;
            Long revision = null;
            if (revPrimitive != null) {
               String revText = revPrimitive instanceof JsonNull ? null : revPrimitive.getContent();
               if (revText != null) {
                  revision = wr3.L(revText);
               }
            }

            return revision;
         } finally {
            connection.disconnect();
         }
      } catch (Throwable e) {
         throw rethrowUnchecked(e);
      }
   }

   /**
    * Stores a new recovery email and returns what the server now holds, or null if its answer has
    * no usable email.
    */
   public final RecoveryEmail setRecoveryEmail(String email) {
      try {
         HttpURLConnection connection = this.open("/v1/household/email", "PUT");

         try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            Throwable outFailure = null;

            try {
               // The helper output on the input goes into the JSON body, built by hand around the
               // email field.
               String body = "{\"email\":" + rk1.a(pr3.p0(email).toString()) + "}";
               out.write(body.getBytes(Charsets.UTF_8));
            } catch (Throwable e) {
               outFailure = e;
               throw e;
            } finally {
               jt.l(out, outFailure);
            }

            int status = connection.getResponseCode();
            InputStream body;
            if (200 <= status && status < 300) {
               body = connection.getInputStream();
            } else {
               body = connection.getErrorStream();
            }

            String answer = null;
            if (body != null) {
               byte[] bytes;
               Throwable inFailure = null;

               try {
                  bytes = zi.H(body);
               } catch (Throwable e) {
                  inFailure = e;
                  throw e;
               } finally {
                  jt.l(body, inFailure);
               }

               answer = new String(bytes, Charsets.UTF_8);
            }

            String text = answer == null ? "" : answer;
            // 400 is checked before the general failure so that the server's reason, or a default
            // about the address, reaches the user.
            if (status == 400) {
               String message = this.messageOf(text);
               throw new IOException(message == null ? "That does not look like an email address." : message);
            }

            if (200 > status || status >= 300) {
               throw this.failure(status, connection);
            }

            return this.parseEmail(text);
         } finally {
            connection.disconnect();
         }
      } catch (Throwable e) {
         throw rethrowUnchecked(e);
      }
   }

   @Override
   public void write(String id, byte[] blob) {
      try {
         HttpURLConnection connection = this.open("/v1/sync/" + this.encode(id), "PUT");

         try {
            connection.setDoOutput(true);
            // Sent as UTF-8 text although the blob's bytes are written unchanged.
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            Throwable outFailure = null;

            try {
               // The blob must not be null, since the bytes are written as given.
               out.write(blob);
            } catch (Throwable e) {
               outFailure = e;
               throw e;
            } finally {
               jt.l(out, outFailure);
            }

            int status = connection.getResponseCode();
            // Any non-2xx status throws through failure; the answer body is never read.
            if (200 > status || status >= 300) {
               throw this.failure(status, connection);
            }
         } finally {
            connection.disconnect();
         }
      } catch (Throwable e) {
         throw rethrowUnchecked(e);
      }
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T)thrown;
   }

   /**
    * Holds no state and has no methods.
    */
   public static final class Companion {
      private Companion() {
      }

      /**
       * The argument is never read; the constructor only runs the private one.
       */
      public Companion(ee0 marker) {
         this();
      }
   }
}
