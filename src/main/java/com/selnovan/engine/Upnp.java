/*
 * Finds UPnP media servers and lists their files: discover sends an SSDP search over UDP and
 * collects LOCATION addresses, describe or describeByAddress fetches a device description over
 * HTTP GET and picks out the ContentDirectory control URL, and browse posts a SOAP Browse request
 * to that URL and hands the DIDL-Lite text inside the reply to parseDidl. Every XML reply goes
 * through parseXml, and elements are matched by local name, so namespace prefixes do not matter.
 * Every HTTP request goes to an address that first passed HomeNetwork.requirePrivate. The class
 * keeps no mutable state; INSTANCE is its single object.
 */
package com.selnovan.engine;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import unnamed.f00;
import unnamed.jt;
import unnamed.or0;
import unnamed.pr3;
import unnamed.r53;
import unnamed.su1;
import unnamed.wr3;
import unnamed.xm1;
import unnamed.zi;
import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import unnamed.Errors;

/**
 * Talks UPnP / DLNA to the media servers on the home network: finds them, reads a device's
 * description, browses its folders and reads the XML it answers with.
 *
 * Discovery sends an SSDP `M-SEARCH`. A device that does not answer can still be reached by the
 * user typing its address; see [describeByAddress].
 */
public final class Upnp {
  /**
   * Single shared instance; walkByLocalName reaches localName through it.
   */
  public static final Upnp INSTANCE = new Upnp();

  private Upnp() {}

  /**
   * Fetches a URL with a 4 s connect and 8 s read timeout; a status outside 200 to 299 throws
   * IOException before the body is read, and the finally disconnects whether the read succeeded or
   * not.
   */
  private final byte[] httpGet(String urlText) throws IOException, URISyntaxException {
    URI uri = new URI(urlText);
    URLConnection raw = uri.toURL().openConnection();
    // The cast expects an http or https URL; other schemes give a ClassCastException here.
    HttpURLConnection connection = ((HttpURLConnection) (raw));
    try {
      connection.setConnectTimeout(4000);
      connection.setReadTimeout(8000);
      int code = connection.getResponseCode();
      if (code < 200 || code >= 300) {
        throw new IOException("The device answered HTTP " + connection.getResponseCode() + ".");
      }
      InputStream stream = connection.getInputStream();
      byte[] answer;
      try {
        answer = zi.H(stream);
      } catch (Throwable e) {
        jt.l(stream, e);
        throw e;
      }
      jt.l(stream, null);
      return answer;
    } finally {
      connection.disconnect();
    }
  }

  /**
   * Posts a SOAP body with the given SOAPACTION header and returns the raw reply, allowing 15 s
   * for the read where httpGet allows 8 s. The body is encoded as UTF-8 to match the Content-Type
   * charset. Checked exceptions leave through sneakyThrow, so callers get IOException and
   * URISyntaxException undeclared.
   */
  private final byte[] httpPost(String urlText, String body, String action) {
    try {
      URI uri = new URI(urlText);
      URLConnection raw = uri.toURL().openConnection();
      HttpURLConnection connection = ((HttpURLConnection) (raw));
      try {
        connection.setConnectTimeout(4000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod("POST");
        // setDoOutput has to come before getOutputStream, which otherwise refuses to give a
        // stream.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
        connection.setRequestProperty("SOAPACTION", action);
        OutputStream out = connection.getOutputStream();
        try {
          byte[] bytes = body.getBytes(Charsets.UTF_8);
          out.write(bytes);
        } catch (Throwable e) {
          jt.l(out, e);
          throw e;
        }
        jt.l(out, null);
        // getResponseCode sends the request and reads the status, so the body must be fully
        // written before this call.
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
          throw new IOException("The device answered HTTP " + code + " when listing a folder.");
        }
        InputStream stream = connection.getInputStream();
        byte[] answer;
        try {
          answer = zi.H(stream);
        } catch (Throwable e) {
          jt.l(stream, e);
          throw e;
        }
        jt.l(stream, null);
        return answer;
      } finally {
        connection.disconnect();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private final String resolve(String base, String maybeRelative) {
    if (wr3.I(maybeRelative, "http", false)) {
      return maybeRelative;
    }
    Object resolved;
    try {
      URI baseUri = new URI(base);
      resolved = baseUri.resolve(maybeRelative).toString();
    } catch (Throwable e) {
      resolved = new r53(e);
    }
    return (resolved instanceof r53 ? maybeRelative : (String) resolved);
  }

  /**
   * Builds a namespace-aware DOM from raw bytes so getLocalName is filled in for localName. Parse
   * errors leave as SAXException through sneakyThrow, which describeByAddress catches to move on
   * to its next path.
   */
  private final Document parseXml(byte[] bytes) {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      // A parser that does not know one of these settings still gets the others.
      try {
        // With this feature on, a reply that contains a DOCTYPE fails to parse instead of
        // declaring entities.
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      } catch (Throwable e) {
      }
      try {
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      } catch (Throwable e) {
      }
      try {
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      } catch (Throwable e) {
      }
      try {
        factory.setXIncludeAware(false);
      } catch (Throwable e) {
      }
      try {
        factory.setExpandEntityReferences(false);
      } catch (Throwable e) {
      }
      DocumentBuilder builder = factory.newDocumentBuilder();
      // Passing bytes rather than a decoded string lets the parser take the encoding from the XML
      // declaration or byte order mark.
      InputStream stream = new ByteArrayInputStream(bytes);
      return builder.parse(stream);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Gives the element's name without its namespace prefix, so s:Body and Body match alike; when
   * the DOM has no local name, the tag name goes through pr3.i0 with ':' instead.
   */
  private final String localName(Element element) {
    String local = element.getLocalName();
    return (local != null ? local : pr3.i0(element.getTagName(), ':'));
  }

  /**
   * Collects root itself when it matches, then every matching descendant in document order, depth
   * first, keeping nested matches too. Called on a device element it also reaches the services of
   * embedded devices, because the walk does not stop at child device elements.
   */
  private final List<Element> allByLocalName(Element root, String wanted) {
    ArrayList<Element> found = new ArrayList<Element>();
    if (Intrinsics.areEqual(localName(root), wanted)) {
      found.add(root);
    }
    walkByLocalName(wanted, found, root);
    return found;
  }

  /**
   * Builds the full match list and takes from it, so the whole subtree is walked even when the
   * match sits near the top; callers treat null as no match.
   */
  private final Element firstByLocalName(Element root, String wanted) {
    return (Element) f00.n0(allByLocalName(root, wanted));
  }

  /**
   * Looks only at direct children, in order, and stops at the first with the wanted local name.
   * Its text after the p0 step comes back, or null when that is empty, so callers' fallbacks (host
   * for friendlyName, id for title) take over. A missing child also gives null.
   */
  private final String childText(Element element, String wanted) {
    Node child = element.getFirstChild();
    while (true) {
      if (!(child != null)) break;
      if (child instanceof Element) {
        Element e = ((Element) (child));
        if (Intrinsics.areEqual(localName(e), wanted)) {
          String content = e.getTextContent();
          String text = pr3.p0(content).toString();
          if (text.length() == 0) {
            return null;
          }
          return text;
        }
      }
      child = child.getNextSibling();
    }
    return null;
  }

  /** Reads the file list a folder holds. */
  public final LocalListing browse(LocalSource source, String id, int start, int count) {
    // requirePrivate runs before any request, so the POST below only goes where it allows.
    HomeNetwork.INSTANCE.requirePrivate(source.getControlUrl());
    // Only &, < and > are replaced; the id sits in element text, where quotes need no escaping. An
    // id such as a&b becomes a&amp;b.
    String safeId = escape(id);
    StringBuilder envelope = new StringBuilder();
    // The envelope asks for the direct children of ObjectID from index start, with Filter * for
    // all properties and an empty SortCriteria, since parseDidl sorts the entries itself.
    envelope.append(("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" " + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">\n" + "<s:Body><u:Browse xmlns:u=\"urn:schemas-upnp-org:service:ContentDirectory:1\">") + "<ObjectID>").append(safeId).append("</ObjectID>").append("<BrowseFlag>BrowseDirectChildren</BrowseFlag>").append("<Filter>*</Filter>").append("<StartingIndex>").append(start).append("</StartingIndex>");
    envelope.append("<RequestedCount>");
    String body = xm1.m(envelope, count, "</RequestedCount><SortCriteria></SortCriteria></u:Browse></s:Body></s:Envelope>");
    byte[] raw = httpPost(source.getControlUrl(), body, "\"urn:schemas-upnp-org:service:ContentDirectory:1#Browse\"");
    Document doc = parseXml(raw);
    Element root = doc.getDocumentElement();
    // Result carries DIDL-Lite as escaped text inside the SOAP reply, so getTextContent yields a
    // second XML document that parseDidl parses on its own; a missing Result becomes the empty
    // string.
    Node result = firstByLocalName(root, "Result");
    String didl = (result != null ? result.getTextContent() : null);
    if (didl == null) {
      didl = "";
    }
    Element totalRoot = doc.getDocumentElement();
    Node total = firstByLocalName(totalRoot, "TotalMatches");
    String totalText = (total != null ? total.getTextContent() : null);
    String trimmedTotal;
    // TotalMatches counts all children of the folder, not just this page; a missing element, or a
    // null from the number step, becomes 0. Example: start 0 and count 50 on a folder of 120 gives
    // at most 50 entries with matches 120, so a caller can page on from start 50.
    Integer matches = ((totalText == null || (trimmedTotal = pr3.p0(totalText).toString()) == null) ? null : wr3.J(10, trimmedTotal));
    if (matches == null) {
      matches = 0;
    }
    // Art URLs in the listing are resolved against the control URL, not the description URL.
    List<LocalEntry> entries = parseDidl(didl, source.getControlUrl());
    return new LocalListing(entries, matches);
  }

  /**
   * Reads the description a device publishes: its name, and the address its media server is
   * controlled at. That address is checked before it is used, because the description itself
   * came off the network.
   */
  public final LocalSource describe(String descriptionUrl) throws IOException, URISyntaxException {
    // The description URL has to pass requirePrivate before it is fetched.
    HomeNetwork.INSTANCE.requirePrivate(descriptionUrl);
    byte[] raw = httpGet(descriptionUrl);
    Document doc = parseXml(raw);
    Element root = doc.getDocumentElement();
    // The first device element in document order is used, which for a device with embedded devices
    // is the root device.
    Element device = firstByLocalName(root, "device");
    if (!(device != null)) {
      // Missing parts are reported through Errors.report and give null rather than an exception;
      // fetch and parse failures still throw.
      Errors.report("This device did not describe itself as a media server.");
      return null;
    }
    String name = childText(device, "friendlyName");
    if (name == null) {
      name = new URI(descriptionUrl).getHost();
    }
    Element baseRoot = doc.getDocumentElement();
    // URLBase is read from the root element; when it is absent the description URL serves as the
    // base.
    String base = childText(baseRoot, "URLBase");
    // Services are searched across the whole device subtree, and the first whose serviceType
    // passes the ContentDirectory check wins. That service may lack a controlURL, which leads to
    // the same report as having no such service.
    Iterator<Element> services = allByLocalName(device, "service").iterator();
    String controlPath;
    while (true) {
      if (services.hasNext()) {
        Element service = services.next();
        String type = childText(service, "serviceType");
        if (type == null) {
          type = "";
        }
        if (pr3.M(type, "ContentDirectory", false)) {
          controlPath = childText(service, "controlURL");
          break;
        }
      } else {
        controlPath = null;
        break;
      }
    }
    if (controlPath == null) {
      Errors.report("This device does not share videos (no media server service).");
      return null;
    }
    String anchor = base != null ? base : descriptionUrl;
    String controlUrl = new URI(anchor).resolve(controlPath).toString();
    HomeNetwork.INSTANCE.requirePrivate(controlUrl);
    // String.hashCode is fixed by the language, so one description URL gives the same id on every
    // run; different URLs can share an id.
    String id = "local-" + Integer.toHexString(descriptionUrl.hashCode());
    return new LocalSource(id, Objects.requireNonNull(name), descriptionUrl, controlUrl, "upnp", "", 0, "", "", "", "", "");
  }

  /**
   * Finds a device from an address the user typed. An address ending in `.xml` is read as the
   * description itself; otherwise each of the paths below is tried in turn.
   */
  public final LocalSource describeByAddress(String raw) throws IOException, URISyntaxException {
    String text = pr3.p0(raw).toString();
    if (text.length() == 0) {
      Errors.report("Type the address of the device, for example 192.168.1.20:8200");
      return null;
    }
    String cleaned = (wr3.I(text, "http", true) ? text : "http://" + text);
    // Checked once here; each candidate below is checked again inside describe.
    HomeNetwork.INSTANCE.requirePrivate(cleaned);
    String lower = cleaned.toLowerCase(Locale.ROOT);
    // The .xml test runs on the lowercased address after pr3.k0 with '?', while describe gets
    // cleaned with its case intact.
    String path = pr3.k0(lower, '?');
    boolean hasPath = wr3.B(path, ".xml", false);
    if (hasPath) {
      return describe(cleaned);
    }
    // base comes from cleaned through pr3.r0 with '/', and each path below is appended to it in
    // the listed order.
    String base = pr3.r0(cleaned, '/');
    String[] roots = new String[]{"/rootDesc.xml", "/DeviceDescription.xml", "/description.xml", "/dmr/DeviceDescription.xml", "/upnp/description.xml", "/desc/device.xml"};
    // describe's result, a source or the null that follows a report, is returned at once; only an
    // IOException or SAXException moves on to the next path.
    for (String candidate : roots) {
      try {
        return describe(base + candidate);
      } catch (Exception e) {
        // A failed fetch or a page that is not XML moves on to the next path.
        if (!(e instanceof IOException) && !(e instanceof SAXException)) {
          // Other exceptions, such as URISyntaxException, are not about a wrong path and end the
          // search.
          throw e;
        }
      }
    }
    // Reached only when every candidate path threw IOException or SAXException.
    Errors.report("Could not find a media server at that address. Check that media sharing is switched on and the address is right.");
    return null;
  }

  /**
   * Asks the network which media servers are out there and returns the description addresses
   * that answered within [millis]; only addresses on the home network are kept. The search is
   * sent twice.
   */
  public final List<String> discover(int millis) {
    // The set drops repeats, since a device may answer both searches, and keeps arrival order.
    LinkedHashSet<String> found = new LinkedHashSet<String>();
    try {
      DatagramSocket socket = new DatagramSocket();
      try {
        // Each receive waits at most 500 ms, so the loop rechecks the deadline often and the last
        // wait can end up to 500 ms past it. Example: millis 3000 gives about 3 to 3.5 s of
        // listening.
        socket.setSoTimeout(500);
        // MX: 2 lets a device delay its answer by up to 2 s, so a millis well under 2000 can miss
        // slow devices; ST limits answers to MediaServer devices.
        String query = "M-SEARCH * HTTP/1.1\r\n" + "HOST: 239.255.255.250:1900\r\n" + "MAN: \"ssdp:discover\"\r\n" + "MX: 2\r\n" + "ST: urn:schemas-upnp-org:device:MediaServer:1\r\n\r\n";
        byte[] bytes = query.getBytes(Charsets.UTF_8);
        InetAddress target = InetAddress.getByName("239.255.255.250");
        // The search goes out twice because UDP may drop a datagram.
        for (int attempt = 0; attempt < 2; attempt++) {
          DatagramPacket packet = new DatagramPacket(bytes, bytes.length, new InetSocketAddress(target, 1900));
          socket.send(packet);
        }
        long deadline = System.currentTimeMillis() + millis;
        // One 2048-byte buffer is reused; getLength bounds each decode, so bytes left from a
        // longer earlier packet are not read, and a longer datagram is cut to 2048 bytes.
        byte[] buffer = new byte[2048];
        while (System.currentTimeMillis() < deadline) {
          try {
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            String answer = new String(response.getData(), 0, response.getLength(), Charsets.UTF_8);
            su1 lines = new su1(answer);
            String locationHeader = null;
            while (lines.hasNext()) {
              String line = (String) lines.next();
              // Only the first line passing the LOCATION: check is used; other headers are
              // ignored.
              if (wr3.I(line, "LOCATION:", true)) {
                locationHeader = line;
                break;
              }
            }
            if (locationHeader != null) {
              // The text from pr3.i0 on ':' is trimmed by p0 and must pass requirePrivate; a
              // rejected address is dropped and listening goes on.
              String address = pr3.p0(pr3.i0(locationHeader, ':')).toString();
              Object check;
              try {
                HomeNetwork.INSTANCE.requirePrivate(address);
                check = Unit.INSTANCE;
              } catch (Throwable e) {
                check = new r53(e);
              }
              if (!(check instanceof r53)) {
                found.add(address);
              }
            }
          } catch (SocketTimeoutException e) {
            // Nothing arrived this round; keep listening until the deadline.
          }
        }
      } catch (Throwable e) {
        jt.l(socket, e);
        throw e;
      }
      socket.close();
    } catch (IOException e) {
      // A socket that cannot be used leaves what was found so far.
    }
    // Returned in arrival order; an empty list means nothing usable answered in time or the socket
    // failed.
    return f00.B0(found);
  }

  /**
   * A device describes its files in DIDL-Lite, an XML vocabulary where a folder is a `container`
   * and a file an `item`. Folders are listed first, then everything by title.
   */
  public final List<LocalEntry> parseDidl(String didl, String controlUrl) {
    if (pr3.W(didl)) {
      return or0.q;
    }
    byte[] bytes = didl.getBytes(Charsets.UTF_8);
    Document doc = parseXml(bytes);
    Element root = doc.getDocumentElement();
    ArrayList<LocalEntry> entries = new ArrayList<LocalEntry>();
    // Only direct children of the DIDL root are read, so nested containers or items are not
    // listed.
    for (Node current = root.getFirstChild(); current != null; current = current.getNextSibling()) {
      if (current instanceof Element) {
        Element node = ((Element) (current));
        String name = localName(node);
        // Other elements are skipped.
        if (name.equals("container") ? true : name.equals("item")) {
          String id = node.getAttribute("id");
          String title = childText(node, "title");
          // getAttribute returns an empty string, not null, when id is absent; an entry without a
          // title shows its id instead.
          if (title == null) {
            title = id;
          }
          if (name.equals("container")) {
            String childCountText = node.getAttribute("childCount");
            // childCount may be absent, in which case the empty attribute goes to the J step and
            // its result, possibly null, is stored as is.
            Integer childCount = wr3.J(10, childCountText);
            String art = childText(node, "albumArtURI");
            entries.add(new LocalEntry(
                id,
                title,
                true,
                null,
                null,
                null,
                null,
                (art != null ? resolve(controlUrl, art) : null),
                null,
                childCount,
                376,
                null));
          } else {
            String kind = childText(node, "class");
            if (kind == null) {
              kind = "";
            }
            // The class text is tested for videoItem, then audioItem, then imageItem, and anything
            // else gives other.
            String type = (pr3.M(kind, "videoItem", false) ? "video" : (pr3.M(kind, "audioItem", false) ? "audio" : (pr3.M(kind, "imageItem", false) ? "image" : "other")));
            Element res = null;
            // res elements are searched in the whole item subtree; the first whose trimmed text
            // passes the "http" check is used, and an item with none is left out of the listing.
            Iterator<Element> resources = allByLocalName(node, "res").iterator();
            while (true) {
              if (resources.hasNext()) {
                Element candidate = resources.next();
                String url = pr3.p0(candidate.getTextContent()).toString();
                if (wr3.I(url, "http", false)) {
                  res = candidate;
                  break;
                }
              } else {
                res = null;
                break;
              }
            }
            if (res != null) {
              String protocolInfo = res.getAttribute("protocolInfo");
              String url = pr3.p0(res.getTextContent()).toString();
              // protocolInfo holds four ':'-separated fields, such as http-get:*:video/mp4:*, and
              // the one at index 2 is the MIME type; a missing field or '*' stores no type.
              String mime = (String) f00.o0(pr3.g0(protocolInfo, new char[] {':'}), 2);
              Long size = wr3.L(res.getAttribute("size"));
              // duration looks like H:MM:SS with an optional fraction; 0:45:10.000 becomes 45 * 60
              // + 10 = 2710.
              Integer duration = parseDuration(res.getAttribute("duration"));
              String art = childText(node, "albumArtURI");
              entries.add(new LocalEntry(
                  id,
                  title,
                  false,
                  url,
                  ((mime == null || pr3.W(mime) || mime.equals("*")) ? null : mime),
                  size,
                  duration,
                  (art != null ? resolve(controlUrl, art) : null),
                  type,
                  null,
                  512,
                  null));
            }
          }
        }
      }
    }
    // Folders come first because folders map to !isFolder false and Boolean false orders before
    // true; within each group titles are compared after lowercasing in Locale.ROOT, so apple comes
    // before Zebra.
    return f00.x0(entries, new Comparator<LocalEntry>() {
      @Override public int compare(LocalEntry a, LocalEntry b) {
        int byFolder = Boolean.valueOf(!a.isFolder()).compareTo(!b.isFolder());
        if (byFolder != 0) {
          return byFolder;
        }
        return a.getTitle().toLowerCase(Locale.ROOT).compareTo(b.getTitle().toLowerCase(Locale.ROOT));
      }
    });
  }

  /** Three whole-number parts before any fraction become seconds; anything else means no length is known. */
  public final Integer parseDuration(String raw) {
    String text = (raw != null ? pr3.p0(raw).toString() : null);
    if (text == null) {
      text = "";
    }
    if (text.length() == 0) return null;
    // Example: 1:02:03.500 leaves 1:02:03, parts 1, 02 and 03, giving 3600 + 120 + 3 = 3723; 02:03
    // has two parts and gives null.
    List<String> parts = pr3.g0(pr3.k0(text, '.'), new char[] {':'});
    if (!(parts.size() == 3)) return null;
    Integer hours = wr3.K(parts.get(0));
    if (hours == null) return null;
    Integer minutes = wr3.K(parts.get(1));
    if (minutes == null) return null;
    Integer seconds = wr3.K(parts.get(2));
    if (seconds == null) return null;
    // Parts are not range-checked, so 0:90:00 gives 5400; more than 596523 hours overflow int.
    return ((hours * 3600) + (minutes * 60)) + seconds;
  }

  /** Replaces the characters that would break the XML envelope. */
  private final String escape(String value) {
    // & is replaced first, since replacing it later would turn the &lt; just written into
    // &amp;lt;. Example: a<b&c becomes a&lt;b&amp;c.
    return wr3.G(wr3.G(wr3.G(value, "&", "&amp;"), "<", "&lt;"), ">", "&gt;");
  }

  /**
   * Pre-order walk over element children that adds each match before its own descendants and
   * recurses into matches too; recursion depth follows the XML nesting depth.
   */
  private static final void walkByLocalName(String wanted, ArrayList<Element> found, Element element) {
    for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (!(child instanceof Element)) continue;
      Element node = ((Element) (child));
      if (Intrinsics.areEqual(INSTANCE.localName(node), wanted)) {
        found.add(node);
      }
      walkByLocalName(wanted, found, node);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased, so the cast checks nothing and the original throwable propagates unchanged; the
    // RuntimeException return type only lets callers write throw sneakyThrow(e).
    throw (T) thrown;
  }

}
