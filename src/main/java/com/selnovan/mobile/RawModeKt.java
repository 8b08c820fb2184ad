/*
 * Turns a sorted catalog into one group per provider-and-category pair that has channels. Groups
 * follow the catalog's category order, followed by any categories that appear only on channels, in
 * order of their first channel. Each group is titled with the raw category name, or "Other", and
 * gets a provider label suffix when channels come from more than one provider. Provider labels
 * come from the map argument, keyed by provider id.
 */
package com.selnovan.mobile;

import com.selnovan.engine.SortedCatalog;
import com.selnovan.engine.SortedCategory;
import com.selnovan.engine.SortedChannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CollectionSizes;
import unnamed.CollectionUtils;
import unnamed.HeaderPair;
import unnamed.MapCapacity;
import unnamed.TextOps;

public abstract class RawModeKt {
    public static final List<Group> buildRawGroups(SortedCatalog sortedCatalog, Map<String, String> map) {
        // Buckets are seeded from the category list so that the insertion order of the
        // LinkedHashMap fixes the output order; buckets left empty are dropped later.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (SortedCategory category : sortedCatalog.getCategories()) {
            linkedHashMap.put(new HeaderPair(category.getProviderId(), category.getId()), new ArrayList());
        }
        for (SortedChannel channel : sortedCatalog.getChannels()) {
            HeaderPair bucketKey = new HeaderPair(channel.getProviderId(), channel.getCategoryId());
            Object bucket = linkedHashMap.get(bucketKey);
            // A channel whose category is not listed gets a fresh bucket, which is appended after
            // all listed categories.
            if (bucket == null) {
                bucket = new ArrayList();
                linkedHashMap.put(bucketKey, bucket);
            }
            ((List) bucket).add(channel);
        }
        List<SortedCategory> categories = sortedCatalog.getCategories();
        int capacity = MapCapacity.forSize(CollectionSizes.sizeOrDefault(categories, 10));
        // The name lookup map is sized from the category count, with a floor of 16.
        LinkedHashMap linkedHashMap2 = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (SortedCategory sortedCategory : categories) {
            // If two categories share a provider and id, the later raw name overwrites the earlier
            // one.
            linkedHashMap2.put(new HeaderPair(sortedCategory.getProviderId(), sortedCategory.getId()), sortedCategory.getRawName());
        }
        List<SortedChannel> channels = sortedCatalog.getChannels();
        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(channels, 10));
        for (SortedChannel channel : channels) {
            arrayList.add(channel.getProviderId());
        }
        // Providers are counted over channels, not categories, so a provider that has categories
        // but no channels does not count.
        int size = CollectionUtils.toSet(arrayList).size();
        // With more than one provider, titles carry the provider label.
        boolean multipleProviders = size > 1;
        LinkedHashMap linkedHashMap3 = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            // Categories with no channels produce no group.
            if (!((List) entry.getValue()).isEmpty()) {
                linkedHashMap3.put(entry.getKey(), entry.getValue());
            }
        }
        ArrayList arrayList2 = new ArrayList(linkedHashMap3.size());
        for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap3.entrySet()) {
            HeaderPair headerPair = (HeaderPair) entry2.getKey();
            List list = (List) entry2.getValue();
            String lookupProvider = (String) headerPair.first;
            String providerId = (String) headerPair.first;
            Object category = headerPair.second;
            String str = (String) category;
            // A null category id is looked up as an empty string, but the group key below still
            // uses the original value.
            if (str == null) {
                str = "";
            }
            String rawName = (String) linkedHashMap2.get(new HeaderPair(lookupProvider, str));
            // Both a missing name and a blank name fall back to "Other".
            if (rawName != null) {
                if (TextOps.isBlank(rawName)) {
                    rawName = null;
                }
                if (rawName == null) {
                    rawName = "Other";
                }
            } else {
                rawName = "Other";
            }
            if (multipleProviders) {
                String label = (String) map.get(providerId);
                // A provider with no label still gets the separator, followed by an empty label.
                if (label == null) {
                    label = "";
                }
                rawName = rawName + " · " + label;
            }
            // A null category id produces a key ending in ":null", since string concatenation
            // prints null that way.
            String rawKey = "raw:" + providerId + ":" + category;
            String trimmed = TextOps.trim(rawName).toString();
            // Mask 112 sets all three default bits, so each raw group is unstarred and has a null
            // tag, null country code and null flag.
            arrayList2.add(new Group(rawKey, TextOps.replace(trimmed, (char) 183, ' '), null, list, false, null, null, 112, null));
        }
        return arrayList2;
    }
}
