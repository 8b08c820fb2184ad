/*
 * Lists one WebDAV folder of a local network source as entries. browse turns the folder id, or the
 * "0" root marker, into a URL and checks its host. It then sends a depth-1 PROPFIND with optional
 * Basic credentials and turns HTTP failures into IOExceptions carrying readable messages. Lookup,
 * connect and timeout failures instead show a toast and return null. parse reads the reply XML
 * into folder and file entries, drops the requested folder itself and sorts folders first, then by
 * title; the class keeps no state between calls.
 */
package com.selnovan.engine;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import kotlin.text.Charsets;
import unnamed.CollectionUtils;
import unnamed.HashCombiner;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringNumbers;
import unnamed.StringsKt;
import unnamed.Toaster;

public final class WebDav {
  /**
   * Asks only for the name, folder marker, size and MIME type of each child, the properties parse
   * reads back.
   */
  private static final String BODY =
      "<?xml version=\"1.0\"?><d:propfind xmlns:d=\"DAV:\"><d:prop>"
          + "<d:displayname/><d:resourcetype/><d:getcontentlength/><d:getcontenttype/>"
          + "</d:prop></d:propfind>";

  public static final WebDav INSTANCE = new WebDav();

  private WebDav() {
  }

  public final LocalListing browse(LocalSource source, String folder) {
    try {
      // "0" stands for the top of the source and is replaced by rootId; any other value is used as
      // the URL itself.
      String id = Intrinsics.areEqual(folder, "0") ? rootId(source) : folder;
      String host = null;
      // A malformed id makes URI throw; that is swallowed so it lands in the same null-host branch
      // as an id without a host, such as a bare path.
      try {
        host = new URI(id).getHost();
      } catch (Throwable ignore) {
      }
      if (host == null) {
        Toaster.show("This is not a valid address.");
        return null;
      }
      HomeNetwork.INSTANCE.requirePrivateHost(host);
      LinkedHashMap<String, String> headers = new LinkedHashMap<>();
      headers.put("Depth", "1");
      headers.put("Content-Type", "application/xml");
      String auth = auth(source);
      if (auth != null) {
        headers.put("Authorization", auth);
      }
      try {
        RawHttp.Response response =
            RawHttp.INSTANCE.request("PROPFIND", id, headers, BODY.getBytes(Charsets.UTF_8));
        // Statuses are checked in this order: 401/403, then 404, then anything outside 200-299, so
        // a 207 reply passes on to parsing.
        if (response.getStatus() == 401 || response.getStatus() == 403) {
          throw new IOException("The NAS refused the username or password.");
        } else if (response.getStatus() == 404) {
          throw new IOException("That folder was not found. Check the address.");
        } else if (200 > response.getStatus() || response.getStatus() >= 300) {
          throw new IOException(
              "The NAS answered HTTP " + response.getStatus() + ". Check that WebDAV is switched on.");
        } else {
          // Only the first 400 bytes, or fewer for a shorter body, are decoded, stripped of
          // leading whitespace and lowercased, which is enough to recognise an HTML page.
          String head =
              StringsKt.trimStart(new String(response.getBody(), 0, Math.min(response.getBody().length,
                      400), Charsets.UTF_8)).toString().toLowerCase(Locale.ROOT);
          if (StringNumbers.startsWith(head, "<!doctype html", false) || StringNumbers.startsWith(head,
                  "<html", false)) {
            throw new IOException(
                "That address answered with a web page, not a WebDAV server. On a Synology, port 5000 is the control panel: install the WebDAV Server package and use port 5005 (http) or 5006 (https), for example http://192.168.1.9:5005/");
          } else {
            try {
              return new LocalListing(parse(response.getBody(), new URI(id)), 0);
            } catch (SAXException e) {
              // XML that cannot be parsed becomes an IOException with a message meant for the
              // user.
              throw new IOException(
                  "The NAS answered, but not in a way WebDAV understands. Check the address and that WebDAV is switched on.");
            }
          }
        }
      } catch (UnknownHostException e) {
        Toaster.show("Could not find that address on your network.");
        return null;
      } catch (ConnectException e) {
        Toaster.show("Could not connect. Check the address and the port.");
        return null;
      } catch (SocketTimeoutException e) {
        Toaster.show("The NAS did not answer in time.");
        return null;
      }
    } catch (Throwable thrown) {
      // Everything not handled above, including the IOExceptions thrown here and parser
      // configuration errors, reaches the caller through sneakyThrow, because browse declares no
      // checked exceptions.
      throw sneakyThrow(thrown);
    }
  }

  public final List<LocalEntry> parse(byte[] xml, URI self)
      throws IOException, ParserConfigurationException, SAXException {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    try {
      // Refusing DOCTYPE declarations keeps the parser from reading entity definitions; a parser
      // that does not know this feature throws, and the setting is then skipped.
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    } catch (Throwable ignore) {
    }
    Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    ArrayList<LocalEntry> found = new ArrayList<>();
    NodeList children = doc.getDocumentElement().getChildNodes();
    String currentPath = StringsKt.trimEnd(self.getPath(), '/');
    int length = children.getLength();

    for (int i = 0; i < length; ++i) {
      Node child = children.item(i);
      boolean isElement = child instanceof Element;
      Element response;
      if (isElement) {
        response = (Element) child;
      } else {
        response = null;
      }

      if (response != null) {
        String hrefText = findText(response, "href");
        if (hrefText != null) {
          // Spaces are escaped first because URI rejects a raw space; resolving against self turns
          // a relative href into a full URL.
          URI target = self.resolve(StringNumbers.replace(hrefText, " ", "%20"));
          String decodedTargetPath = target.getPath();
          // Trailing slashes are trimmed on both sides, so for a requested path /media/ an href of
          // /media or /media/ both trim to /media and match.
          String targetSlug = StringsKt.trimEnd(decodedTargetPath, '/');
          String currentSlug = currentPath;
          // The listing also contains the requested folder itself; skip it.
          if (!Intrinsics.areEqual(targetSlug, StringsKt.trimEnd(currentSlug, '/'))) {
            // An element named collection anywhere inside the response marks a folder, not only
            // one directly under resourcetype.
            boolean isFolder = hasDescendant(response, "collection");
            String title = findText(response, "displayname");
            if (title == null) {
              // Without a display name the last path segment is used: /media/Films/ becomes
              // /media/Films and then Films; a path without any slash stays whole.
              title = StringsKt.trimEnd(decodedTargetPath, '/');
              title = StringsKt.substringAfterLast(title, '/', title);
            }

            // An empty title, as from a path of just / with no display name, drops the entry.
            if (title.length() != 0) {
              LocalEntry entry;
              if (isFolder) {
                String targetText = target.toString();
                // Folder ids end in exactly one slash whatever the server sent, so /a and /a/ give
                // the same id.
                entry = new LocalEntry(
                        HashCombiner.plus(StringsKt.trimEnd(targetText, '/'), "/"),
                        title,
                        true,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        1016,
                        null
                );
              } else {
                String entryId = target.toString();
                String url = target.toString();
                // A missing or non-numeric content length leaves the size null rather than failing
                // the listing.
                String sizeText = findText(response, "getcontentlength");
                Long size = sizeText != null ? StringNumbers.toLongOrNull(sizeText) : null;
                String mimeType = findText(response, "getcontenttype");
                // The id and the playable URL are the same full URL; the media kind comes from
                // MediaKinds for the title.
                entry = new LocalEntry(
                        entryId,
                        title,
                        false,
                        url,
                        mimeType,
                        size,
                        null,
                        null,
                        MediaKinds.INSTANCE.of(title),
                        null,
                        704,
                        null
                );
              }

              found.add(entry);
            }
          }
        }
      }
    }

    return CollectionUtils.sortedWith(found,
            new TitleThenComparator(new FolderFirstComparator()));
  }

  private static boolean hasDescendant(Element element, String local) {
    for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof Element) {
        Element e = (Element) child;
        String name = e.getLocalName();
        // Elements without namespace information have no local name, so the part of the tag name
        // after the colon is used instead.
        if (name == null) {
          name = StringsKt.substringAfter(e.getTagName(), ':');
        }

        if (name.equals(local) || hasDescendant(e, local)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Depth-first search in document order for the trimmed text of the first element with the given
   * local name, checking each element before its children.
   */
  private static String findText(Element element, String local) {
    for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof Element) {
        Element e = (Element) child;
        String name = e.getLocalName();
        if (name == null) {
          name = StringsKt.substringAfter(e.getTagName(), ':');
        }

        if (name.equals(local)) {
          String text = StringsKt.trim(e.getTextContent()).toString();
          // A blank match gives null at that level; an enclosing call then goes on to later
          // siblings, but at the top level the search ends there.
          return text.length() == 0 ? null : text;
        }

        String nested = findText(e, local);
        if (nested != null) {
          return nested;
        }
      }
    }

    return null;
  }

  private String auth(LocalSource source) {
    // An empty username means no Authorization header at all; the password is then ignored.
    return source.getUsername().length() == 0 ? null
        : "Basic " + NetSharesKt.basicValue(source.getUsername(), source.getPassword());
  }

  public final String rootId(LocalSource source) {
    // Trailing slashes collapse to one: host// becomes host/.
    String host = StringsKt.trimEnd(source.getHost(), '/');
    return HashCombiner.plus(host, "/");
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
