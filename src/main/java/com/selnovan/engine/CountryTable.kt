/*
 * Resolves country identifiers, either short codes or upper-case words taken from a text, to
 * Country values held in static tables. The companion folds its RAW list into defaults so that
 * every code shares the Country instance of the first entry with the same name. Each table
 * instance then layers its constructor additions over those defaults in byCode. fromCode and
 * isKnownCode read byCode after trimming and upper-casing the input. fromName first consults the
 * SPACE_NAMES shorthand map and only otherwise scans a name index that is built lazily from byCode
 * on first use.
 */
package com.selnovan.engine

/**
 * Lookup of [Country] values by code (case-insensitive) and by country name
 * words, pre-populated with defaults and extendable via constructor additions.
 *
 * Peculiarities:
 *  - name collisions resolve with "first one in wins": every default code maps
 *    to the first [Country] in [RAW] that carries the same name;
 *  - the by-name index strips every non `A-Z` and space character from the
 *    upper-cased name.
 */
class CountryTable(additions: Map<String, Country> = emptyMap()) {

    /**
     * Defaults go in first, so an addition with the same upper-cased code replaces the default
     * entry; insertion order is kept and later decides which country wins a clash in the name
     * index.
     */
    private val byCode: Map<String, Country> = buildMap {
        // Default keys are not upper-cased here; every code in RAW is already written in upper
        // case.
        putAll(defaults)
        additions.forEach { (code, country) -> put(code.uppercase(), country) }
    }

    /**
     * Built from the table's codes, additions included, the first time fromName reaches name
     * matching. Many codes share one Country instance, so the same value is mapped to the same key
     * repeatedly; when two different countries produce one key, associateBy keeps the one met
     * later in byCode order.
     */
    private val byOwnName: Map<String, Country> by lazy {
        byCode.values
            .filterNot { it.isRegion || !it.known }
            .associateBy {
                // Only ASCII letters and spaces survive upper-casing, so "Costa Rica" becomes
                // "COSTA RICA", while accented letters and punctuation are dropped rather than
                // matched.
                it.name.uppercase().replace(Regex("[^A-Z ]"), "").trim()
            }
    }

    /**
     * Returns the shared instance, whose code can differ from the query: " ka" trims and
     * upper-cases to "KA", which maps to the Georgia entry created under "GE". Unknown codes,
     * including "ICELAND" unless it was added, give null.
     */
    fun fromCode(code: String): Country? = byCode[code.trim().uppercase()]

    /**
     * Words are compared exactly as given, without upper-casing, so callers must pass upper-case
     * tokens to match SPACE_NAMES keys and the name index. As soon as any word is a shorthand, its
     * result is returned without trying name matching, so ["NEW","ZEALAND","FRANCE"] yields
     * France.
     */
    fun fromName(words: List<String>): Country? {
        // the first word that is a known shorthand decides
        words.firstNotNullOfOrNull { SPACE_NAMES[it] }?.let { key ->
            return byCode[key] ?: ICELAND_FIX[key]
        }

        // first 1 or 2 word matches on country names
        words.forEachIndexed { index, word ->
            words.getOrNull(index + 1)?.let { next ->
                byOwnName["$word $next"]?.let { return it }
            }
            // The single word is tried only after the pair starting at the same index missed, so
            // ["SOUTH","KOREA"] matches "SOUTH KOREA" at index 0; a match at an earlier position
            // beats any later one, and the last word is only tried alone.
            byOwnName[word]?.let { return it }
        }
        // Reached for an empty list or when no word is a shorthand and no word or adjacent pair
        // matches a name.
        return null
    }

    /**
     * Uses the same normalization as fromCode; true for region entries and additions, false for
     * "ICELAND", which exists only in ICELAND_FIX.
     */
    fun isKnownCode(code: String): Boolean = byCode.containsKey(code.trim().uppercase())

    /**
     * Companion properties initialize once in declaration order, so RAW must stay above defaults,
     * which reads it during its own initialization.
     */
    companion object {
        // Pairs the code with a new Country, passing the region flag as the fourth constructor
        // argument; it defaults to false for plain countries.
        private fun create(code: String, name: String, isoCode: String?, region: Boolean = false): Pair<String, Country> =
            code to Country(code, name, isoCode, region)

        // Several codes carry the same name, as "US" and "USA" do; defaults uses only the Country
        // of the first such entry, so moving entries changes which code a lookup returns.
        private val RAW: List<Pair<String, Country>> = listOf(
            create("US", "United States", "US"),
            create("USA", "United States", "US"),
            create("UK", "United Kingdom", "GB"),
            create("GB", "United Kingdom", "GB"),
            create("CA", "Canada", "CA"),
            create("AU", "Australia", "AU"),
            create("NZ", "New Zealand", "NZ"),
            create("DE", "Germany", "DE"),
            create("AT", "Austria", "AT"),
            create("CH", "Switzerland", "CH"),
            create("FR", "France", "FR"),
            create("BE", "Belgium", "BE"),
            create("NL", "Netherlands", "NL"),
            create("ES", "Spain", "ES"),
            create("PT", "Portugal", "PT"),
            create("IT", "Italy", "IT"),
            create("PL", "Poland", "PL"),
            create("CZ", "Czechia", "CZ"),
            create("SK", "Slovakia", "SK"),
            create("HU", "Hungary", "HU"),
            create("RO", "Romania", "RO"),
            create("BG", "Bulgaria", "BG"),
            create("GR", "Greece", "GR"),
            create("TR", "Turkey", "TR"),
            create("CY", "Cyprus", "CY"),
            create("HR", "Croatia", "HR"),
            create("RS", "Serbia", "RS"),
            create("MK", "Macedonia", "MK"),
            create("AL", "Albania", "AL"),
            create("UKR", "Ukraine", "UA"),
            create("BY", "Belarus", "BY"),
            create("RU", "Russia", "RU"),
            create("EST", "Estonia", "EE"),
            create("LT", "Lithuania", "LT"),
            create("MT", "Malta", "MT"),
            create("GE", "Georgia", "GE"),
            create("KA", "Georgia", "GE"),
            create("AM", "Armenia", "AM"),
            create("AZ", "Azerbaijan", "AZ"),
            create("BR", "Brazil", "BR"),
            create("IS", "Israel", "IL"),
            create("IR", "Iran", "IR"),
            create("AFG", "Afghanistan", "AF"),
            create("TJ", "Tajikistan", "TJ"),
            create("KU", "Kurdistan", null),
            create("IN", "India", "IN"),
            create("ID", "Indonesia", "ID"),
            create("MY", "Malaysia", "MY"),
            create("SG", "Singapore", "SG"),
            create("TH", "Thailand", "TH"),
            create("PH", "Philippines", "PH"),
            create("JP", "Japan", "JP"),
            create("KO", "South Korea", "KR"),
            create("HK", "Hong Kong", "HK"),
            create("TAI", "Taiwan", "TW"),
            create("TWN", "Taiwan", "TW"),
            create("SE", "Sweden", "SE"),
            create("SWE", "Sweden", "SE"),
            create("NO", "Norway", "NO"),
            create("NOR", "Norway", "NO"),
            create("DK", "Denmark", "DK"),
            create("DNK", "Denmark", "DK"),
            create("FI", "Finland", "FI"),
            create("FIN", "Finland", "FI"),
            create("IE", "Ireland", "IE"),
            create("LUX", "Luxembourg", "LU"),
            create("LV", "Latvia", "LV"),
            create("SI", "Slovenia", "SI"),
            create("BA", "Bosnia & Herzegovina", "BA"),
            create("ME", "Montenegro", "ME"),
            create("CG", "Montenegro", "ME"),
            create("ALB", "Albania", "AL"),
            create("ARM", "Armenia", "AM"),
            create("ISR", "Israel", "IL"),
            create("SA", "Saudi Arabia", "SA"),
            create("PK", "Pakistan", "PK"),
            create("BAN", "Bangladesh", "BD"),
            create("SRI", "Sri Lanka", "LK"),
            create("NP", "Nepal", "NP"),
            create("VN", "Vietnam", "VN"),
            create("KH", "Cambodia", "KH"),
            create("MNG", "Mongolia", "MN"),
            create("CHN", "China", "CN"),
            create("SKR", "South Korea", "KR"),
            create("KZ", "Kazakhstan", "KZ"),
            create("UZ", "Uzbekistan", "UZ"),
            create("TGK", "Tajikistan", "TJ"),
            create("AF", "Afghanistan", "AF"),
            create("AUS", "Australia", "AU"),
            create("UA", "Ukraine", "UA"),
            create("MXC", "Mexico", "MX"),
            create("MX", "Mexico", "MX"),
            create("ARG", "Argentina", "AR"),
            create("CO", "Colombia", "CO"),
            create("EC", "Ecuador", "EC"),
            create("CL", "Chile", "CL"),
            create("CHL", "Chile", "CL"),
            create("UY", "Uruguay", "UY"),
            create("PA", "Panama", "PA"),
            create("CR", "Costa Rica", "CR"),
            create("HN", "Honduras", "HN"),
            create("GT", "Guatemala", "GT"),
            create("NIC", "Nicaragua", "NI"),
            create("PR", "Puerto Rico", "PR"),
            create("NIG", "Nigeria", "NG"),
            create("GHA", "Ghana", "GH"),
            create("UGA", "Uganda", "UG"),
            create("TZ", "Tanzania", "TZ"),
            create("SEN", "Senegal", "SN"),
            create("SOM", "Somalia", "SO"),
            create("SO", "Somalia", "SO"),
            create("ETH", "Ethiopia", "ET"),
            create("ETHO", "Ethiopia", "ET"),
            create("ERI", "Eritrea", "ER"),
            create("RWA", "Rwanda", "RW"),
            create("MOZ", "Mozambique", "MZ"),
            create("TOG", "Togo", "TG"),
            create("GAM", "Gambia", "GM"),
            create("ANG", "Angola", "AO"),
            create("BKF", "Burkina Faso", "BF"),
            create("TCH", "Chad", "TD"),
            create("MALI", "Mali", "ML"),
            create("CV", "Cape Verde", "CV"),
            create("BH", "Bosnia & Herzegovina", "BA"),
            create("SL", "Slovenia", "SI"),
            create("SU", "Suriname", "SR"),
            create("SR", "Serbia", "RS"),
            create("FL", "Finland", "FI"),
            create("SW", "Switzerland", "CH"),
            create("AE", "United Arab Emirates", "AE"),
            create("TN", "Tunisia", "TN"),
            create("MA", "Morocco", "MA"),
            create("DZ", "Algeria", "DZ"),
            create("EG", "Egypt", "EG"),
            create("IQ", "Iraq", "IQ"),
            create("KW", "Kuwait", "KW"),
            create("QA", "Qatar", "QA"),
            create("LB", "Lebanon", "LB"),
            create("SY", "Syria", "SY"),
            create("JO", "Jordan", "JO"),
            create("LY", "Libya", "LY"),
            create("SD", "Sudan", "SD"),
            create("YE", "Yemen", "YE"),
            create("OM", "Oman", "OM"),
            create("BAHRAIN", "Bahrain", "BH"),
            create("EN", "English", null, true),
            create("AR", "Arabic", null, true),
            create("ASIA", "Asia", null, true),
            create("LAT", "Latin America", null, true),
            create("AFR", "Africa", null, true),
            create("CRB", "Caribbean", null, true),
            create("EU", "Europe", null, true),
            create("EXYU", "Ex-Yugoslavia", null, true),
            create("HT", "Haiti", "HT"),
            create("REU", "Reunion", "RE"),
            create("DO", "Dominican Republic", "DO"),
            create("CN", "China", "CN"),
            create("NA", "North America", null, true),
            create("CAR", "Caribbean", null, true),
        )

        // every code maps to the first country in RAW that carries the same name
        private val defaults: Map<String, Country> = run {
            // Keyed by the exact name string; LinkedHashMap with putIfAbsent keeps the first entry
            // per name, so "Ukraine", first seen under "UKR", makes the later "UA" resolve to the
            // Country whose code is "UKR".
            val firstByName = LinkedHashMap<String, Country>()
            for ((_, country) in RAW) {
                firstByName.putIfAbsent(country.name, country)
            }
            // getValue cannot miss, because the loop above inserted every name in RAW; for example
            // "CAR" maps to the Caribbean Country created as "CRB". If a code appeared twice,
            // associate would keep the later pair.
            RAW.associate { (code, country) -> code to firstByName.getValue(country.name) }
        }

        // Iceland is absent from RAW, so fromName reaches this entry only through the "ICELAND"
        // shorthand, and only when byCode has no "ICELAND" code from additions.
        private val ICELAND_FIX = mapOf(
            "ICELAND" to Country("ICELAND", "Iceland", "IS")
        )

        // Maps an upper-case word to a byCode key, and the result is whatever that code resolves
        // to: "BOSNIA" gives "BH", which yields the Bosnia & Herzegovina instance created under
        // "BA". Keys are single words, so two-word names such as New Zealand go through the name
        // index instead.
        private val SPACE_NAMES: Map<String, String> = mapOf(
            "SWEDEN" to "SE",
            "NORWAY" to "NO",
            "DENMARK" to "DK",
            "FINLAND" to "FI",
            "ICELAND" to "ICELAND",
            "IRELAND" to "IE",
            "MEXICO" to "MX",
            "ARGENTINA" to "ARG",
            "COLOMBIA" to "CO",
            "MONTENEGRO" to "ME",
            "BULGARIA" to "BG",
            "SERBIA" to "RS",
            "CROATIA" to "HR",
            "IRAN" to "IR",
            "PAKISTAN" to "PK",
            "LUXEMBOURG" to "LUX",
            "CARIBBEAN" to "CRB",
            "SURINAME" to "SU",
            "BOSNIA" to "BH",
            "SLOVENIA" to "SL",
            "UAE" to "AE",
            "TUNISIA" to "TN",
            "MOROCCO" to "MA",
            "ALGERIA" to "DZ",
            "EGYPT" to "EG",
            "IRAQ" to "IQ",
            "KUWAIT" to "KW",
            "QATAR" to "QA",
            "LEBANON" to "LB",
            "SYRIA" to "SY",
            "JORDAN" to "JO",
            "LIBYA" to "LY",
            "SUDAN" to "SD",
            "YEMEN" to "YE",
            "OMAN" to "OM",
            "BAHRAIN" to "BAHRAIN",
            "FRANCE" to "FR",
            "GERMANY" to "DE",
            "ITALY" to "IT",
            "SPAIN" to "ES",
            "PORTUGAL" to "PT",
            "POLAND" to "PL",
            "TURKEY" to "TR",
            "GREECE" to "GR",
            "ROMANIA" to "RO",
            "CANADA" to "CA",
            "AUSTRALIA" to "AU",
            "BRAZIL" to "BR",
            "ALBANIA" to "AL",
            "ISRAEL" to "IS",
            "INDIA" to "IN",
            "MACEDONIA" to "MK",
            "TAIWAN" to "TAI",
            "BELGIUM" to "BE",
            "NETHERLANDS" to "NL",
            "AUSTRIA" to "AT",
            "SWITZERLAND" to "CH",
            "UKRAINE" to "UKR",
            "RUSSIA" to "RU",
        )
    }
}
