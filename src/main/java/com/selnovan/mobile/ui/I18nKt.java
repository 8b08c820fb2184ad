/*
 * Holds a fixed phrasebook for the interface, built once when the class is first loaded. Each
 * English phrase is paired with its three translations, so one English string serves as the key
 * for all three languages. The keys are plain strings and match exactly, so case, punctuation and
 * embedded line breaks all count. "Movies" and "movies" are separate entries, and "Loading..." is
 * keyed with three ASCII dots while its values end in a single ellipsis character. Some keys share
 * a translation: "Edit" and "Change" give the same Ukrainian and French word but differ in German.
 * A translated word therefore cannot reliably be turned back into its English key.
 */
package com.selnovan.mobile.ui;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.text.MatchResult;
import kotlin.text.RegexOption;

import unnamed.CollectionsKt;
import unnamed.HashAndStringHelpers;
import unnamed.LambdaGroup;
import unnamed.Regex;
import unnamed.StringsKt;
import unnamed.rz1;
import unnamed.wr3;
import unnamed.xi1;

/**
 * The class is declared abstract and has no instance members here, so all use of it goes through
 * its static field. WORDS is private and final, so other code cannot replace or reassign the
 * reference. Adding a phrase means adding one more newWordEntry line with the English text first,
 * followed by the three translations in the same order as the rows above. Every existing key is
 * distinct, for example "Following" and "Following ✓", or "Play beyond limits" and "PLAY BEYOND
 * LIMITS". A new key should stay distinct in the same way, so it does not collide with an existing
 * entry.
 *
 * Every member is static and reads immutable tables, so the only input that changes a result is
 * AppLang's current index.
 */
public abstract class I18nKt {

    // English text mapped to its Ukrainian, French and German translations
    private static final Map<String, String[]> WORDS = rz1.e0(
        newWordEntry("Cancel",           "Скасувати",   "Annuler",    "Abbrechen"),
        newWordEntry("Save",             "Зберегти",    "Enregistrer","Speichern"),
        newWordEntry("Delete",           "Видалити",    "Supprimer",  "Löschen"),
        newWordEntry("Remove",           "Прибрати",    "Retirer",    "Entfernen"),
        newWordEntry("Close",            "Закрити",     "Fermer",     "Schließen"),
        newWordEntry("Done",             "Готово",      "Terminé",    "Fertig"),
        newWordEntry("OK",               "OK",          "OK",         "OK"),
        newWordEntry("Later",            "Пізніше",     "Plus tard",  "Später"),
        newWordEntry("Add",              "Додати",      "Ajouter",    "Hinzufügen"),
        newWordEntry("Open",             "Відкрити",    "Ouvrir",     "Öffnen"),
        newWordEntry("Continue",         "Продовжити",  "Continuer",  "Weiter"),
        newWordEntry("Connect",          "Підключити",  "Connecter",  "Verbinden"),
        newWordEntry("Keep",             "Залишити",    "Garder",     "Behalten"),
        newWordEntry("Change",           "Змінити",     "Modifier",   "Ändern"),
        newWordEntry("Edit",             "Змінити",     "Modifier",   "Bearbeiten"),
        newWordEntry("Search",           "Пошук",       "Rechercher", "Suchen"),
        newWordEntry("Stay",             "Залишитися",  "Rester",     "Bleiben"),
        newWordEntry("Stop",             "Зупинити",    "Arrêter",    "Stopp"),
        newWordEntry("Unlock",           "Розблокувати","Déverrouiller","Entsperren"),
        newWordEntry("Off",              "Вимк.",       "Désactivé",  "Aus"),
        newWordEntry("All",              "Усі",         "Tout",       "Alle"),
        newWordEntry("Other",            "Інше",        "Autres",     "Andere"),
        newWordEntry("Name",             "Ім'я",        "Nom",        "Name"),
        newWordEntry("Title",            "Назва",       "Titre",      "Titel"),
        newWordEntry("Password",         "Пароль",      "Mot de passe","Passwort"),
        newWordEntry("Username",         "Ім'я користувача","Nom d'utilisateur","Benutzername"),
        newWordEntry("Passphrase",       "Парольна фраза","Phrase secrète","Passphrase"),
        newWordEntry("PIN",              "PIN-код",     "Code PIN",   "PIN"),
        newWordEntry("Kids",             "Діти",        "Enfants",    "Kinder"),
        newWordEntry("Profile",          "Профіль",     "Profil",     "Profil"),
        newWordEntry("Main",             "Основний",    "Principal",  "Haupt"),
        newWordEntry("Active",           "Активний",    "Actif",      "Aktiv"),
        newWordEntry("New",              "Нове",        "Nouveautés", "Neu"),
        newWordEntry("Popular",          "Популярне",   "Populaires", "Beliebt"),
        newWordEntry("Categories",       "Категорії",   "Catégories", "Kategorien"),
        newWordEntry("Countries",        "Країни",      "Pays",       "Länder"),
        newWordEntry("Genres",           "Жанри",       "Genres",     "Genres"),
        newWordEntry("Follow",           "Стежити",     "Suivre",     "Folgen"),
        newWordEntry("Following",        "Ви стежите",  "Suivi",      "Folge ich"),
        newWordEntry("Show",             "Серіал",      "Série",      "Serie"),
        newWordEntry("Movie",            "Фільм",       "Film",       "Film"),
        newWordEntry("Fill",             "Заповнити",   "Remplir",    "Füllen"),
        newWordEntry("Fit",              "Вмістити",    "Ajuster",    "Einpassen"),
        newWordEntry("Stretch",          "Розтягнути",  "Étirer",     "Strecken"),
        newWordEntry("AUDIO",            "ЗВУК",        "AUDIO",      "TON"),
        newWordEntry("SUBTITLES",        "СУБТИТРИ",    "SOUS-TITRES","UNTERTITEL"),
        newWordEntry("Buffering...",     "Буферизація…","Mise en mémoire tampon…","Puffern…"),
        newWordEntry("Connecting...",    "Підключення…","Connexion…", "Verbinde…"),
        newWordEntry("Loading...",       "Завантаження…","Chargement…","Wird geladen…"),
        newWordEntry("Checking...",      "Перевірка…",  "Vérification…","Prüfe…"),
        newWordEntry("Looking...",       "Пошук…",      "Recherche…", "Suche…"),
        newWordEntry("Waiting...",       "Очікування…", "En attente…","Warte…"),
        newWordEntry("Downloading...",   "Завантаження…","Téléchargement…","Lade herunter…"),
        newWordEntry("Syncing...",       "Синхронізація…","Synchronisation…","Synchronisiere…"),
        newWordEntry("Radio",            "Радіо",       "Radio",      "Radio"),
        newWordEntry("Podcasts",         "Подкасти",    "Podcasts",   "Podcasts"),
        newWordEntry("Audiobooks",       "Аудіокниги",  "Livres audio","Hörbücher"),
        newWordEntry("Archive",          "Архів",       "Archives",   "Archiv"),
        newWordEntry("Playlist",         "Плейлист",    "Playlist",   "Playlist"),
        newWordEntry("Plex",             "Plex",        "Plex",       "Plex"),
        newWordEntry("Jellyfin",         "Jellyfin",    "Jellyfin",   "Jellyfin"),
        newWordEntry("Updates",          "Оновлення",   "Mises à jour","Updates"),
        newWordEntry("WATCHED",          "ПЕРЕГЛЯНУТО", "VU",         "GESEHEN"),
        newWordEntry("NEW EPISODE",      "НОВА СЕРІЯ",  "NOUVEL ÉPISODE","NEUE FOLGE"),
        newWordEntry("NEXT UP",          "ДАЛІ",        "À SUIVRE",   "ALS NÄCHSTES"),
        newWordEntry("LIVE",             "ПРЯМИЙ ЕФІР", "EN DIRECT",  "LIVE"),
        newWordEntry("Play",             "Відтворити",  "Lire",       "Abspielen"),
        newWordEntry("Pause",            "Пауза",       "Pause",      "Pause"),
        newWordEntry("Back",             "Назад",       "Retour",     "Zurück"),
        newWordEntry("Previous",         "Назад",       "Précédent",  "Zurück"),
        newWordEntry("Next",             "Далі",        "Suivant",    "Weiter"),
        newWordEntry("Previous episode", "Попередня серія","Épisode précédent","Vorherige Folge"),
        newWordEntry("Next episode",     "Наступна серія","Épisode suivant","Nächste Folge"),
        newWordEntry("Start over",          "Спочатку",                       "Recommencer",                "Von vorn"),
        newWordEntry("Skip timer",          "Таймер пропуску",                 "Minuteur de saut",           "Überspring-Timer"),
        newWordEntry("Sleep timer",         "Таймер сну",                      "Minuterie de veille",        "Schlaftimer"),
        newWordEntry("Play now",            "Відтворити зараз",                "Lire maintenant",             "Jetzt abspielen"),
        newWordEntry("Play first episode",  "Відтворити першу серію",          "Lire le premier épisode",     "Erste Folge abspielen"),
        newWordEntry("Top rated",           "Найвищий рейтинг",                "Les mieux notés",             "Am besten bewertet"),
        newWordEntry("Trending",            "У тренді",                        "Tendances",                   "Im Trend"),
        newWordEntry("Favourite",           "В обране",                        "Favori",                      "Favorit"),
        newWordEntry("Favourites",          "Обране",                          "Favoris",                     "Favoriten"),
        newWordEntry("Played",              "Відтворено",                      "Lu",                          "Abgespielt"),
        newWordEntry("Watched",             "Переглянуто",                     "Vu",                          "Gesehen"),
        newWordEntry("In my books",         "У моїх книгах",                   "Dans mes livres",             "In meinen Büchern"),
        newWordEntry("Following ✓",        "Ви стежите ✓",                    "Suivi ✓",                     "Folge ich ✓"),
        newWordEntry("Home",                "Головна",            "Accueil",           "Start"),
        newWordEntry("Live TV",             "Телебачення",        "TV en direct",      "Live-TV"),
        newWordEntry("Movies",              "Фільми",             "Films",             "Filme"),
        newWordEntry("Series",              "Серіали",            "Séries",            "Serien"),
        newWordEntry("Guide",               "Телепрограма",       "Guide",             "Programm"),
        newWordEntry("movies",              "фільми",             "films",             "Filme"),
        newWordEntry("series",              "серіали",            "séries",            "Serien"),
        newWordEntry("channels",            "канали",             "chaînes",           "Sender"),
        newWordEntry("books",               "книги",              "livres",            "Bücher"),
        newWordEntry("Settings",            "Налаштування",       "Réglages",          "Einstellungen"),
        newWordEntry("About",               "Про застосунок",     "À propos",          "Info"),
        newWordEntry("Playback",            "Відтворення",        "Lecture",           "Wiedergabe"),
        newWordEntry("Logins",              "Логіни",             "Identifiants",      "Logins"),
        newWordEntry("Languages",           "Мови",               "Langues",           "Sprachen"),
        newWordEntry("Privacy",             "Конфіденційність",   "Confidentialité",   "Datenschutz"),
        newWordEntry("Picture",             "Зображення",         "Image",             "Bild"),
        newWordEntry("Colour",              "Колір",              "Couleur",           "Farbe"),
        newWordEntry("Buffer",              "Буфер",              "Tampon",            "Puffer"),
        newWordEntry("Balanced",            "Збалансовано",       "Équilibré",         "Ausgewogen"),
        newWordEntry("FAST",                "ШВИДКО",             "RAPIDE",            "SCHNELL"),
        newWordEntry("STABLE",              "СТАБІЛЬНО",          "STABLE",            "STABIL"),
        newWordEntry("Everything",          "Усе",                "Tout",              "Alles"),
        newWordEntry("Switch profile",      "Змінити профіль",    "Changer de profil", "Profil wechseln"),
        newWordEntry("Refresh list",        "Оновити список",     "Actualiser la liste","Liste aktualisieren"),
        newWordEntry("Choose sources",      "Обрати джерела",     "Choisir les sources","Quellen wählen"),
        newWordEntry("Add an online source","Додати онлайн-джерело","Ajouter une source en ligne","Online-Quelle hinzufügen"),
        newWordEntry("Pick what you want to listen to or watch",
                     "Оберіть, що хочете слухати або дивитися",
                     "Choisissez ce que vous voulez écouter ou regarder",
                     "Wählen Sie, was Sie hören oder sehen möchten"),
        newWordEntry("Free radio, podcasts and audiobooks, or your own Plex, Jellyfin or home server.",
                     "Безкоштовне радіо, подкасти й аудіокниги або ваш власний Plex, Jellyfin чи домашній сервер.",
                     "Radio, podcasts et livres audio gratuits, ou votre propre serveur Plex, Jellyfin ou domestique.",
                     "Kostenloses Radio, Podcasts und Hörbücher – oder Ihr eigener Plex-, Jellyfin- oder Heimserver."),
        newWordEntry("Continue watching",        "Продовжити перегляд",    "Reprendre la lecture", "Weiterschauen"),
        newWordEntry("Recently watched",         "Нещодавно переглянуте",  "Vus récemment",        "Zuletzt gesehen"),
        newWordEntry("Recently watched channels","Нещодавно переглянуті канали","Chaînes regardées récemment","Zuletzt gesehene Sender"),
        newWordEntry("Favourite channels",        "Обрані канали",          "Chaînes favorites",    "Lieblingssender"),
        newWordEntry("Favourite movies and series","Обрані фільми й серіали","Films et séries favoris","Lieblingsfilme und -serien"),
        newWordEntry("Top 10 trending movies",    "Топ-10 фільмів у тренді","Top 10 des films en tendance","Top 10 Filme im Trend"),
        newWordEntry("Top 10 trending TV shows",  "Топ-10 серіалів у тренді","Top 10 des séries en tendance","Top 10 Serien im Trend"),
        newWordEntry("Top 10 new and best rated movies","Топ-10 нових і найкраще оцінених фільмів","Top 10 des films récents les mieux notés","Top 10 neue und bestbewertete Filme"),
        newWordEntry("Top 10 new and best rated TV shows","Топ-10 нових і найкраще оцінених серіалів","Top 10 des séries récentes les mieux notées","Top 10 neue und bestbewertete Serien"),
        newWordEntry("Take it off Continue watching?","Прибрати зі списку «Продовжити перегляд»?","Retirer de « Reprendre la lecture » ?","Aus „Weiterschauen“ entfernen?"),
        newWordEntry("Household sync",            "Синхронізація родини",   "Synchronisation du foyer",   "Haushalts-Sync"),
        newWordEntry("Sync now",                  "Синхронізувати",         "Synchroniser",               "Jetzt synchronisieren"),
        newWordEntry("Sync again",                "Синхронізувати ще раз",  "Synchroniser à nouveau",      "Erneut synchronisieren"),
        newWordEntry("Not synced yet",            "Ще не синхронізовано",   "Pas encore synchronisé",      "Noch nicht synchronisiert"),
        newWordEntry("just now",                  "щойно",                  "à l'instant",                 "gerade eben"),
        newWordEntry("Good morning",              "Доброго ранку",          "Bonjour",                    "Guten Morgen"),
        newWordEntry("Good afternoon",            "Доброго дня",            "Bon après-midi",             "Guten Tag"),
        newWordEntry("Good evening",              "Доброго вечора",         "Bonsoir",                    "Guten Abend"),
        newWordEntry("Who's watching?",           "Хто дивиться?",          "Qui regarde ?",              "Wer schaut?"),
        newWordEntry("Add profile",               "Додати профіль",         "Ajouter un profil",          "Profil hinzufügen"),
        newWordEntry("New profile",               "Новий профіль",          "Nouveau profil",             "Neues Profil"),
        newWordEntry("Edit profile",              "Змінити профіль",        "Modifier le profil",         "Profil bearbeiten"),
        newWordEntry("Kids profile",              "Дитячий профіль",        "Profil enfant",              "Kinderprofil"),
        newWordEntry("Delete this profile",       "Видалити цей профіль",    "Supprimer ce profil",        "Dieses Profil löschen"),
        newWordEntry("The profile, its favourites and where it stopped are deleted on all your devices.",
                     "Профіль, його обране та місце зупинки буде видалено на всіх ваших пристроях.",
                     "Le profil, ses favoris et les positions de lecture seront supprimés sur tous vos appareils.",
                     "Das Profil, seine Favoriten und die Wiedergabepositionen werden auf allen Ihren Geräten gelöscht."),
        newWordEntry("Name (optional)",           "Ім'я (необов'язково)",    "Nom (facultatif)",           "Name (optional)"),
        newWordEntry("PIN (4 to 8 digits)",       "PIN-код (4–8 цифр)",    "Code PIN (4 à 8 chiffres)",  "PIN (4 bis 8 Ziffern)"),
        newWordEntry("No PIN",                    "Без PIN-коду",           "Pas de code PIN",             "Keine PIN"),
        newWordEntry("Type a new PIN to change it","Введіть новий PIN-код, щоб змінити його","Saisissez un nouveau code PIN pour le changer","Neue PIN eingeben, um sie zu ändern"),
        newWordEntry("Remove the PIN",            "Прибрати PIN-код",        "Supprimer le code PIN",      "PIN entfernen"),
        newWordEntry("Protected with a PIN",      "Захищено PIN-кодом",      "Protégé par un code PIN",    "Mit PIN geschützt"),
        newWordEntry("Parent PIN",                "PIN-код для батьків",     "Code PIN parent",             "Eltern-PIN"),
        newWordEntry("That PIN is not right.",    "Неправильний PIN-код.",   "Ce code PIN n'est pas correct.","Diese PIN ist nicht richtig."),
        newWordEntry("It's quiet time",           "Час тиші",                "C'est l'heure du calme",     "Es ist Ruhezeit"),
        newWordEntry("That's enough for today",  "На сьогодні досить",      "C'est assez pour aujourd'hui","Für heute ist es genug"),
        newWordEntry("A parent can allow 30 more minutes with their PIN.","Батьки можуть дозволити ще 30 хвилин за допомогою PIN-коду.","Un parent peut accorder 30 minutes de plus avec son code PIN.","Ein Elternteil kann mit seiner PIN 30 weitere Minuten erlauben."),
        newWordEntry("Allow 30 more minutes",     "Дозволити ще 30 хвилин", "Autoriser 30 minutes de plus","30 weitere Minuten erlauben"),
        newWordEntry("Looking for your profiles...","Шукаємо ваші профілі…","Recherche de vos profils…","Ihre Profile werden gesucht…"),
        newWordEntry("Getting your household ready...","Готуємо вашу родину…","Préparation de votre foyer…","Ihr Haushalt wird vorbereitet…"),
        newWordEntry("No profiles found in this household yet. Add the first one.","У цій родині ще немає профілів. Додайте перший.","Aucun profil dans ce foyer pour l'instant. Ajoutez le premier.","In diesem Haushalt gibt es noch keine Profile. Legen Sie das erste an."),
        newWordEntry("Sign in with your invite code","Увійдіть за кодом запрошення","Connectez-vous avec votre code d'invitation","Mit Ihrem Einladungscode anmelden"),
        newWordEntry("Use the same code as on your TV. Your profiles, favourites and where you stopped come along.","Використовуйте той самий код, що й на телевізорі. Ваші профілі, обране та місця зупинки підтягнуться.","Utilisez le même code que sur votre TV. Vos profils, favoris et positions de lecture suivent.","Verwenden Sie denselben Code wie am Fernseher. Ihre Profile, Favoriten und Wiedergabepositionen kommen mit."),
        newWordEntry("Invite code",               "Код запрошення",          "Code d'invitation",          "Einladungscode"),
        newWordEntry("I don't have a code",       "У мене немає коду",      "Je n'ai pas de code",         "Ich habe keinen Code"),
        newWordEntry("Fill in the short form on selnovan.mwphosting.com with your email and your code is sent to you. Then type it here.",
                     "Заповніть коротку форму на codes.example зі своєю електронною поштою, і код надійде вам. Потім введіть його тут.",
                     "Remplissez le court formulaire sur codes.example avec votre e-mail et votre code vous sera envoyé. Saisissez-le ensuite ici.",
                     "Füllen Sie das kurze Formular auf codes.example mit Ihrer E-Mail aus, dann wird Ihnen der Code geschickt. Geben Sie ihn danach hier ein."),
        newWordEntry("Play beyond limits",        "Грай без меж",            "Jouez sans limites",         "Spielen ohne Grenzen"),
        newWordEntry("PLAY BEYOND LIMITS",        "ГРАЙ БЕЗ МЕЖ",           "JOUEZ SANS LIMITES",         "SPIELEN OHNE GRENZEN"),
        newWordEntry("Welcome to Selnovan",          "Ласкаво просимо до Selnovan","Bienvenue dans Selnovan",       "Willkommen bei Selnovan"),
        newWordEntry("Your code",                 "Ваш код",                 "Votre code",                 "Ihr Code"),
        newWordEntry("Sign in again",             "Увійти знову",            "Se reconnecter",             "Erneut anmelden"),
        newWordEntry("Your household locks its logins with a passphrase. Type it to share them with this device.", "Ваша родина захищає логіни парольною фразою. Введіть її, щоб поділитися ними з цим пристроєм.", "Votre foyer protège ses identifiants par une phrase secrète. Saisissez-la pour les partager avec cet appareil.", "Ihr Haushalt schützt die Logins mit einer Passphrase. Geben Sie sie ein, um sie mit diesem Gerät zu teilen."),
        newWordEntry("Your logins are locked",    "Ваші логіни заблоковано", "Vos identifiants sont verrouillés","Ihre Logins sind gesperrt"),
        newWordEntry("Type the passphrase you chose on your TV.", "Введіть парольну фразу, яку ви обрали на телевізорі.", "Saisissez la phrase secrète choisie sur votre TV.", "Geben Sie die Passphrase ein, die Sie am Fernseher gewählt haben."),
        newWordEntry("That passphrase does not match the one used on your TV.", "Ця парольна фраза не збігається з тією, що на телевізорі.", "Cette phrase secrète ne correspond pas à celle de votre TV.", "Diese Passphrase stimmt nicht mit der am Fernseher überein."),
        newWordEntry("This build has no Selnovan server address.", "У цій збірці немає адреси сервера Selnovan.", "Cette version n'a pas d'adresse de serveur Selnovan.", "Diese Version hat keine Selnovan-Serveradresse."),
        newWordEntry("Could not reach the Selnovan server.", "Не вдалося зв'язатися із сервером Selnovan.", "Impossible de joindre le serveur Selnovan.", "Der Selnovan-Server ist nicht erreichbar."),
        newWordEntry("The code ran out of time. Tap Sign in to try again.", "Час дії коду минув. Торкніться «Увійти», щоб спробувати ще раз.", "Le code a expiré. Touchez Se connecter pour réessayer.", "Der Code ist abgelaufen. Tippen Sie auf Anmelden, um es erneut zu versuchen."),
        newWordEntry("The sync took too long. Check the internet connection.", "Синхронізація тривала надто довго. Перевірте інтернет-з'єднання.", "La synchronisation a pris trop de temps. Vérifiez la connexion Internet.", "Die Synchronisierung hat zu lange gedauert. Prüfen Sie die Internetverbindung."),
        newWordEntry("The Selnovan server no longer allows this device. The invite code may have been switched off.", "Сервер Selnovan більше не дозволяє цей пристрій. Можливо, код запрошення вимкнено.", "Le serveur Selnovan n'autorise plus cet appareil. Le code d'invitation a peut-être été désactivé.", "Der Selnovan-Server erlaubt dieses Gerät nicht mehr. Der Einladungscode wurde möglicherweise abgeschaltet."),
        newWordEntry("Could not reach the Selnovan server. Check the internet connection.", "Не вдалося зв'язатися із сервером Selnovan. Перевірте інтернет-з'єднання.", "Impossible de joindre le serveur Selnovan. Vérifiez la connexion Internet.", "Der Selnovan-Server ist nicht erreichbar. Prüfen Sie die Internetverbindung."),
        newWordEntry("This copy of Selnovan is no longer active.", "Ця копія Selnovan більше не активна.", "Cette copie de Selnovan n'est plus active.", "Diese Kopie von Selnovan ist nicht mehr aktiv."),
        newWordEntry("This version is required to keep using Selnovan.", "Ця версія потрібна, щоб і далі користуватися Selnovan.", "Cette version est nécessaire pour continuer à utiliser Selnovan.", "Diese Version ist nötig, um Selnovan weiter zu nutzen."),
        newWordEntry("Choose what you want to watch and hear", "Оберіть, що хочете дивитися й слухати", "Choisissez ce que vous voulez regarder et écouter", "Wählen Sie, was Sie sehen und hören möchten"),
        newWordEntry("You can change all of this later in Settings. Home Wi-Fi sources only work while you are at home.", "Усе це можна змінити пізніше в налаштуваннях. Джерела домашньої мережі Wi-Fi працюють лише вдома.", "Vous pourrez tout modifier plus tard dans les Réglages. Les sources du Wi-Fi domestique ne fonctionnent que chez vous.", "Das können Sie später in den Einstellungen ändern. Quellen im Heim-WLAN funktionieren nur zu Hause."),
        newWordEntry("Skip for now", "Пропустити", "Passer pour l'instant", "Vorerst überspringen"),
        newWordEntry("Free to enjoy", "Безкоштовно", "Gratuit", "Kostenlos genießen"),
        newWordEntry("Your own servers", "Ваші власні сервери", "Vos propres serveurs", "Ihre eigenen Server"),
        newWordEntry("Your sources", "Ваші джерела", "Vos sources", "Ihre Quellen"),
        newWordEntry("Online source", "Онлайн-джерело", "Source en ligne", "Online-Quelle"),
        newWordEntry("Online sources", "Онлайн-джерела", "Sources en ligne", "Online-Quellen"),
        newWordEntry("Not set", "Не налаштовано", "Non configuré", "Nicht eingerichtet"),
        newWordEntry("Not set up.", "Не налаштовано.", "Non configuré.", "Nicht eingerichtet."),
        newWordEntry("in use", "використовується", "utilisé", "in Benutzung"),
        newWordEntry("Everything Selnovan can play for you", "Усе, що Selnovan може відтворити для вас", "Tout ce que Selnovan peut lire pour vous", "Alles, was Selnovan für Sie abspielen kann"),
        newWordEntry("Radio, podcasts, audiobooks, Plex, Jellyfin and more", "Радіо, подкасти, аудіокниги, Plex, Jellyfin та інше", "Radio, podcasts, livres audio, Plex, Jellyfin et plus", "Radio, Podcasts, Hörbücher, Plex, Jellyfin und mehr"),
        newWordEntry("Thousands of stations from all over the world", "Тисячі станцій з усього світу", "Des milliers de stations du monde entier", "Tausende Sender aus aller Welt"),
        newWordEntry("Free stations from all over the world", "Безкоштовні станції з усього світу", "Stations gratuites du monde entier", "Kostenlose Sender aus aller Welt"),
        newWordEntry("Free shows from all over the world", "Безкоштовні шоу з усього світу", "Émissions gratuites du monde entier", "Kostenlose Sendungen aus aller Welt"),
        newWordEntry("Free books read aloud", "Безкоштовні аудіокниги", "Livres audio gratuits", "Kostenlose Hörbücher"),
        newWordEntry("Free books read aloud (LibriVox)", "Безкоштовні аудіокниги (LibriVox)", "Livres audio gratuits (LibriVox)", "Kostenlose Hörbücher (LibriVox)"),
        newWordEntry("Free classic films, shows and recordings", "Безкоштовні класичні фільми, шоу й записи", "Films, émissions et enregistrements classiques gratuits", "Kostenlose Klassiker, Sendungen und Aufnahmen"),
        newWordEntry("Classic films, old TV, cartoons, old radio and concerts", "Класичні фільми, старе телебачення, мультфільми, старе радіо й концерти", "Films classiques, vieille télévision, dessins animés, vieille radio et concerts", "Klassische Filme, altes Fernsehen, Zeichentrick, altes Radio und Konzerte"),
        newWordEntry("Internet Archive", "Internet Archive", "Internet Archive", "Internet Archive"),
        newWordEntry("Works on your home Wi-Fi", "Працює у вашій домашній мережі Wi-Fi", "Fonctionne sur votre Wi-Fi domestique", "Funktioniert in Ihrem Heim-WLAN"),
        newWordEntry("Your own Plex server at home (sign in with a code)", "Ваш власний сервер Plex удома (вхід за кодом)", "Votre propre serveur Plex à la maison (connexion par code)", "Ihr eigener Plex-Server zu Hause (Anmeldung per Code)"),
        newWordEntry("Your own server at home: address, name and password", "Ваш власний сервер удома: адреса, ім'я та пароль", "Votre propre serveur à la maison : adresse, nom et mot de passe", "Ihr eigener Server zu Hause: Adresse, Name und Passwort"),
        newWordEntry("Your own account login or playlist link from a service you subscribe to", "Ваш логін або посилання на плейлист від сервісу, на який ви підписані", "Votre identifiant ou lien de playlist d'un service auquel vous êtes abonné", "Ihr eigenes Login oder Playlist-Link eines Dienstes, den Sie abonniert haben"),
        newWordEntry("Media server (DLNA)", "Медіасервер (DLNA)", "Serveur multimédia (DLNA)", "Medienserver (DLNA)"),
        newWordEntry("Wi-Fi media servers", "Медіасервери Wi-Fi", "Serveurs multimédias Wi-Fi", "WLAN-Medienserver"),
        newWordEntry("Your media servers", "Ваші медіасервери", "Vos serveurs multimédias", "Ihre Medienserver"),
        newWordEntry("Finds NAS boxes, PCs and apps that share media (DLNA)", "Знаходить NAS, комп'ютери й застосунки, що діляться медіа (DLNA)", "Trouve les NAS, PC et applications qui partagent des médias (DLNA)", "Findet NAS, PCs und Apps, die Medien freigeben (DLNA)"),
        newWordEntry("Selnovan looks for NAS boxes, PCs and apps on your Wi-Fi that share their videos and music (DLNA / UPnP).", "Selnovan шукає у вашій мережі Wi-Fi NAS, комп'ютери й застосунки, що діляться відео та музикою (DLNA / UPnP).", "Selnovan cherche sur votre Wi-Fi les NAS, PC et applications qui partagent leurs vidéos et leur musique (DLNA / UPnP).", "Selnovan sucht in Ihrem WLAN nach NAS, PCs und Apps, die Videos und Musik freigeben (DLNA / UPnP)."),
        newWordEntry("Nothing found on this Wi-Fi. Turn on media sharing on the device, or type its address below.", "У цій мережі Wi-Fi нічого не знайдено. Увімкніть спільний доступ до медіа на пристрої або введіть його адресу нижче.", "Rien trouvé sur ce Wi-Fi. Activez le partage multimédia sur l'appareil ou saisissez son adresse ci-dessous.", "In diesem WLAN wurde nichts gefunden. Aktivieren Sie die Medienfreigabe am Gerät oder geben Sie unten die Adresse ein."),
        newWordEntry("Or type the address", "Або введіть адресу", "Ou saisissez l'adresse", "Oder Adresse eingeben"),
        newWordEntry("For example 192.168.1.20:8200", "Наприклад, 192.168.1.20:8200", "Par exemple 192.168.1.20:8200", "Zum Beispiel 192.168.1.20:8200"),
        newWordEntry("Server address", "Адреса сервера", "Adresse du serveur", "Serveradresse"),
        newWordEntry("Server address (http://...)", "Адреса сервера (http://...)", "Adresse du serveur (http://...)", "Serveradresse (http://...)"),
        newWordEntry("Add Plex", "Додати Plex", "Ajouter Plex", "Plex hinzufügen"),
        newWordEntry("Add Jellyfin or Emby", "Додати Jellyfin або Emby", "Ajouter Jellyfin ou Emby", "Jellyfin oder Emby hinzufügen"),
        newWordEntry("Jellyfin or Emby", "Jellyfin або Emby", "Jellyfin ou Emby", "Jellyfin oder Emby"),
        newWordEntry("Jellyfin / Emby", "Jellyfin / Emby", "Jellyfin / Emby", "Jellyfin / Emby"),
        newWordEntry("Windows share", "Спільна папка Windows", "Partage Windows", "Windows-Freigabe"),
        newWordEntry("Sign in with Plex", "Увійти через Plex", "Se connecter avec Plex", "Mit Plex anmelden"),
        newWordEntry("Open Plex again", "Відкрити Plex ще раз", "Rouvrir Plex", "Plex erneut öffnen"),
        newWordEntry("Plex lets you sign in with a code, so your password is never typed in Selnovan. Only servers on your home Wi-Fi are used.", "Plex дозволяє входити за кодом, тому ваш пароль ніколи не вводиться у Selnovan. Використовуються лише сервери у вашій домашній мережі Wi-Fi.", "Plex vous permet de vous connecter avec un code : votre mot de passe n'est jamais saisi dans Selnovan. Seuls les serveurs de votre Wi-Fi domestique sont utilisés.", "Mit Plex melden Sie sich per Code an, Ihr Passwort wird nie in Selnovan eingegeben. Es werden nur Server in Ihrem Heim-WLAN verwendet."),
        newWordEntry("Plex opened in your browser. Sign in there and allow Selnovan.\nThis page carries on by itself.", "Plex відкрився у вашому браузері. Увійдіть там і дозвольте доступ для Selnovan.\nЦя сторінка продовжить сама.", "Plex s'est ouvert dans votre navigateur. Connectez-vous-y et autorisez Selnovan.\nCette page continue toute seule.", "Plex wurde in Ihrem Browser geöffnet. Melden Sie sich dort an und erlauben Sie Selnovan den Zugriff.\nDiese Seite läuft von selbst weiter."),
        newWordEntry("Signed in, but no Plex server was found on your home network.\nMake sure the server is on, and that this phone is on the same Wi-Fi.", "Вхід виконано, але у вашій домашній мережі не знайдено сервера Plex.\nПереконайтеся, що сервер увімкнений, а телефон у тій самій мережі Wi-Fi.", "Connecté, mais aucun serveur Plex trouvé sur votre réseau domestique.\nVérifiez que le serveur est allumé et que ce téléphone est sur le même Wi-Fi.", "Angemeldet, aber in Ihrem Heimnetz wurde kein Plex-Server gefunden.\nPrüfen Sie, ob der Server läuft und dieses Handy im selben WLAN ist."),
        newWordEntry("Choose your server:", "Оберіть свій сервер:", "Choisissez votre serveur :", "Wählen Sie Ihren Server:"),
        newWordEntry("Could not reach Plex.", "Не вдалося зв'язатися з Plex.", "Impossible de joindre Plex.", "Plex ist nicht erreichbar."),
        newWordEntry("Type the address of your server (for example 192.168.1.20), then the name and password you use for it. Only servers on your home network are accepted.", "Введіть адресу свого сервера (наприклад, 192.168.1.20), потім ім'я та пароль до нього. Приймаються лише сервери у вашій домашній мережі.", "Saisissez l'adresse de votre serveur (par exemple 192.168.1.20), puis le nom et le mot de passe que vous y utilisez. Seuls les serveurs de votre réseau domestique sont acceptés.", "Geben Sie die Adresse Ihres Servers ein (zum Beispiel 192.168.1.20), dann Name und Passwort dafür. Es werden nur Server in Ihrem Heimnetz akzeptiert."),
        newWordEntry("That address did not work.", "Ця адреса не спрацювала.", "Cette adresse n'a pas fonctionné.", "Diese Adresse hat nicht funktioniert."),
        newWordEntry("This is not a valid address.", "Це недійсна адреса.", "Ce n'est pas une adresse valide.", "Das ist keine gültige Adresse."),
        newWordEntry("Nothing answered at this address.", "За цією адресою ніхто не відповів.", "Rien ne répond à cette adresse.", "Unter dieser Adresse hat nichts geantwortet."),
        newWordEntry("Selnovan forgets this server. Your files stay where they are.", "Selnovan забуде цей сервер. Ваші файли залишаться на місці.", "Selnovan oublie ce serveur. Vos fichiers restent où ils sont.", "Selnovan vergisst diesen Server. Ihre Dateien bleiben, wo sie sind."),
        newWordEntry("Add by link", "Додати за посиланням", "Ajouter par lien", "Per Link hinzufügen"),
        newWordEntry("Playlist link", "Посилання на плейлист", "Lien de playlist", "Playlist-Link"),
        newWordEntry("or a playlist link (.m3u)", "або посилання на плейлист (.m3u)", "ou un lien de playlist (.m3u)", "oder ein Playlist-Link (.m3u)"),
        newWordEntry("Account login", "Логін облікового запису", "Identifiant du compte", "Konto-Login"),
        newWordEntry("No provider yet.", "Постачальника ще немає.", "Pas encore de fournisseur.", "Noch kein Anbieter."),
        newWordEntry("No online source yet", "Онлайн-джерела ще немає", "Pas encore de source en ligne", "Noch keine Online-Quelle"),
        newWordEntry("No online source yet.", "Онлайн-джерела ще немає.", "Pas encore de source en ligne.", "Noch keine Online-Quelle."),
        newWordEntry("No online source yet. Add one in the Live TV tab.", "Онлайн-джерела ще немає. Додайте його на вкладці «Телебачення».", "Pas encore de source en ligne. Ajoutez-en une dans l'onglet TV en direct.", "Noch keine Online-Quelle. Fügen Sie im Reiter Live-TV eine hinzu."),
        newWordEntry("Movies and series need a provider with an account login. Playlist links have none.", "Для фільмів і серіалів потрібен постачальник із логіном облікового запису. У посилань на плейлисти його немає.", "Les films et séries nécessitent un fournisseur avec identifiant de compte. Les liens de playlist n'en ont pas.", "Filme und Serien brauchen einen Anbieter mit Konto-Login. Playlist-Links haben keines."),
        newWordEntry("Your sources come from your TV when you share logins in Settings > Sync. Or add one here.", "Ваші джерела надходять з телевізора, коли ви ділитеся логінами в Налаштування > Синхронізація. Або додайте тут.", "Vos sources viennent de votre TV quand vous partagez les identifiants dans Réglages > Synchronisation. Ou ajoutez-en une ici.", "Ihre Quellen kommen vom Fernseher, wenn Sie Logins unter Einstellungen > Sync teilen. Oder fügen Sie hier eine hinzu."),
        newWordEntry("Make this the main provider", "Зробити головним постачальником", "En faire le fournisseur principal", "Zum Hauptanbieter machen"),
        newWordEntry("Combine all providers", "Об'єднати всіх постачальників", "Combiner tous les fournisseurs", "Alle Anbieter kombinieren"),
        newWordEntry("Show the channels, movies and series of every provider together", "Показувати канали, фільми й серіали всіх постачальників разом", "Afficher ensemble les chaînes, films et séries de tous les fournisseurs", "Sender, Filme und Serien aller Anbieter zusammen anzeigen"),
        newWordEntry("Each login allows one stream at a time. Selnovan picks a free one by itself when you play; you can also choose one here.", "Кожен логін дозволяє один потік одночасно. Selnovan сам обирає вільний, коли ви відтворюєте; ви також можете обрати тут.", "Chaque identifiant permet un flux à la fois. Selnovan en choisit un libre tout seul à la lecture ; vous pouvez aussi en choisir un ici.", "Jedes Login erlaubt einen Stream gleichzeitig. Selnovan wählt beim Abspielen selbst ein freies; Sie können hier auch eines wählen."),
        newWordEntry("(no login on this device yet)", "(на цьому пристрої ще немає логіна)", "(pas encore d'identifiant sur cet appareil)", "(auf diesem Gerät noch kein Login)"),
        newWordEntry("Checking which are free...", "Перевіряємо, які вільні…", "Vérification des connexions libres…", "Prüfe, welche frei sind…"),
        newWordEntry("can't check", "не вдалося перевірити", "vérification impossible", "Prüfung nicht möglich"),
        newWordEntry("My languages", "Мої мови", "Mes langues", "Meine Sprachen"),
        newWordEntry("This is a filter, and it applies everywhere: Live TV, Movies, Series, Radio, Podcasts and Audiobooks. Selnovan shows only the countries and languages that fit and hides the rest. You can change this any time.", "Це фільтр, і він діє всюди: телебачення, фільми, серіали, радіо, подкасти й аудіокниги. Selnovan показує лише підхожі країни та мови, а решту ховає. Це можна змінити будь-коли.", "C'est un filtre qui s'applique partout : TV en direct, films, séries, radio, podcasts et livres audio. Selnovan n'affiche que les pays et langues choisis et masque le reste. Vous pouvez le changer à tout moment.", "Das ist ein Filter, der überall gilt: Live-TV, Filme, Serien, Radio, Podcasts und Hörbücher. Selnovan zeigt nur passende Länder und Sprachen und blendet den Rest aus. Sie können das jederzeit ändern."),
        newWordEntry("Show everything", "Показувати все", "Tout afficher", "Alles anzeigen"),
        newWordEntry("No narrowing: every country and language", "Без обмежень: усі країни та мови", "Aucune restriction : tous les pays et langues", "Keine Einschränkung: alle Länder und Sprachen"),
        newWordEntry("Languages: everything", "Мови: усі", "Langues : toutes", "Sprachen: alle"),
        newWordEntry("Preferred audio language", "Бажана мова звуку", "Langue audio préférée", "Bevorzugte Tonsprache"),
        newWordEntry("Preferred subtitle language", "Бажана мова субтитрів", "Langue de sous-titres préférée", "Bevorzugte Untertitelsprache"),
        newWordEntry("Audio / subtitles", "Звук / субтитри", "Audio / sous-titres", "Ton / Untertitel"),
        newWordEntry("Audio and subtitles", "Звук і субтитри", "Audio et sous-titres", "Ton und Untertitel"),
        newWordEntry("Only one sound track.", "Лише одна звукова доріжка.", "Une seule piste audio.", "Nur eine Tonspur."),
        newWordEntry("This one has no subtitles.", "У цього немає субтитрів.", "Celui-ci n'a pas de sous-titres.", "Dieser hat keine Untertitel."),
        newWordEntry("Unnamed audio", "Звук без назви", "Audio sans nom", "Ton ohne Namen"),
        newWordEntry("Unnamed subtitles", "Субтитри без назви", "Sous-titres sans nom", "Untertitel ohne Namen"),
        newWordEntry("English", "Англійська", "Anglais", "Englisch"),
        newWordEntry("Ukrainian", "Українська", "Ukrainien", "Ukrainisch"),
        newWordEntry("French", "Французька", "Français", "Französisch"),
        newWordEntry("German", "Німецька", "Allemand", "Deutsch"),
        newWordEntry("Macedonian", "Македонська", "Macédonien", "Mazedonisch"),
        newWordEntry("Albanian", "Албанська", "Albanais", "Albanisch"),
        newWordEntry("Arabic", "Арабська", "Arabe", "Arabisch"),
        newWordEntry("Croatian", "Хорватська", "Croate", "Kroatisch"),
        newWordEntry("Dutch", "Нідерландська", "Néerlandais", "Niederländisch"),
        newWordEntry("Greek", "Грецька", "Grec", "Griechisch"),
        newWordEntry("Hindi", "Гінді", "Hindi", "Hindi"),
        newWordEntry("Italian", "Італійська", "Italien", "Italienisch"),
        newWordEntry("Persian", "Перська", "Persan", "Persisch"),
        newWordEntry("Polish", "Польська", "Polonais", "Polnisch"),
        newWordEntry("Portuguese", "Португальська", "Portugais", "Portugiesisch"),
        newWordEntry("Romanian", "Румунська", "Roumain", "Rumänisch"),
        newWordEntry("Russian", "Російська", "Russe", "Russisch"),
        newWordEntry("Serbian", "Сербська", "Serbe", "Serbisch"),
        newWordEntry("Spanish", "Іспанська", "Espagnol", "Spanisch"),
        newWordEntry("Turkish", "Турецька", "Turc", "Türkisch"),
        newWordEntry("Urdu", "Урду", "Ourdou", "Urdu"),
        newWordEntry("App language", "Мова застосунку", "Langue de l'application", "App-Sprache"),
        newWordEntry("Automatic (the phone's language)", "Автоматично (мова телефона)", "Automatique (langue du téléphone)", "Automatisch (Sprache des Handys)"),
        newWordEntry("The words in the app. Movies and channels keep their own language.", "Слова в застосунку. Фільми й канали зберігають свою мову.", "Les mots de l'application. Les films et chaînes gardent leur propre langue.", "Die Texte in der App. Filme und Sender behalten ihre eigene Sprache."),
        newWordEntry("Start the next episode", "Запускати наступну серію", "Lancer l'épisode suivant", "Nächste Folge starten"),
        newWordEntry("Start the next episode this long before this one ends (skips the credits).", "Запускати наступну серію за стільки до кінця цієї (пропускає титри).", "Lance l'épisode suivant aussi longtemps avant la fin de celui-ci (saute le générique).", "Startet die nächste Folge so lange vor dem Ende dieser (überspringt den Abspann)."),
        newWordEntry("At the very end", "Наприкінці", "À la toute fin", "Ganz am Ende"),
        newWordEntry("Off: only at the very end", "Вимк.: лише наприкінці", "Désactivé : seulement à la fin", "Aus: nur ganz am Ende"),
        newWordEntry("Stream format", "Формат потоку", "Format du flux", "Stream-Format"),
        newWordEntry("HLS (.m3u8)", "HLS (.m3u8)", "HLS (.m3u8)", "HLS (.m3u8)"),
        newWordEntry("HLS (.m3u8): works with most providers", "HLS (.m3u8): працює з більшістю постачальників", "HLS (.m3u8) : fonctionne avec la plupart des fournisseurs", "HLS (.m3u8): funktioniert mit den meisten Anbietern"),
        newWordEntry("Transport stream (.ts)", "Транспортний потік (.ts)", "Flux de transport (.ts)", "Transportstream (.ts)"),
        newWordEntry("Transport stream (.ts): direct stream, a little lighter", "Транспортний потік (.ts): прямий потік, трохи легший", "Flux de transport (.ts) : flux direct, un peu plus léger", "Transportstream (.ts): direkter Stream, etwas leichter"),
        newWordEntry("Fast (quick channel changes)", "Швидко (швидка зміна каналів)", "Rapide (changement de chaîne rapide)", "Schnell (schneller Senderwechsel)"),
        newWordEntry("Fast: quick channel changes", "Швидко: швидка зміна каналів", "Rapide : changement de chaîne rapide", "Schnell: schneller Senderwechsel"),
        newWordEntry("Stable (fewer stalls)", "Стабільно (менше зупинок)", "Stable (moins de coupures)", "Stabil (weniger Aussetzer)"),
        newWordEntry("Stable: fewer stalls on a weak connection", "Стабільно: менше зупинок за слабкого з'єднання", "Stable : moins de coupures sur une connexion faible", "Stabil: weniger Aussetzer bei schwacher Verbindung"),
        newWordEntry("Sync automatically", "Синхронізувати автоматично", "Synchroniser automatiquement", "Automatisch synchronisieren"),
        newWordEntry("Show everything as the provider sends it", "Показувати все так, як надсилає провайдер", "Tout afficher tel que le fournisseur l'envoie", "Alles so zeigen, wie der Anbieter es sendet"),
        newWordEntry("No country guessing, no tidied names, no language filter. Live TV, movies and series appear under the provider's own categories. Off = the app works as usual.", "Без вгадування країн, без виправлення назв, без фільтра мов. Телебачення, фільми та серіали показано в категоріях самого провайдера. Вимкнено = застосунок працює як завжди.", "Pas de pays devinés, pas de noms retouchés, pas de filtre de langue. TV en direct, films et séries apparaissent dans les catégories du fournisseur. Désactivé = l'application fonctionne comme d'habitude.", "Kein Erraten von Ländern, keine bereinigten Namen, kein Sprachfilter. Live-TV, Filme und Serien erscheinen in den eigenen Kategorien des Anbieters. Aus = die App funktioniert wie gewohnt."),
        newWordEntry("My channels", "Мої канали", "Mes chaînes", "Meine Sender"),
        newWordEntry("Keeps profiles, favourites and where you stopped the same on every device", "Профілі, обране та місця зупинки однакові на кожному пристрої", "Garde profils, favoris et positions de lecture identiques sur chaque appareil", "Hält Profile, Favoriten und Wiedergabepositionen auf jedem Gerät gleich"),
        newWordEntry("Switch on", "Увімкнути", "Activer", "Einschalten"),
        newWordEntry("Switch off", "Вимкнути", "Désactiver", "Ausschalten"),
        newWordEntry("Last synced", "Остання синхронізація", "Dernière synchronisation", "Zuletzt synchronisiert"),
        newWordEntry("Recovery email", "Електронна пошта для відновлення", "E-mail de récupération", "Wiederherstellungs-E-Mail"),
        newWordEntry("Email address", "Адреса електронної пошти", "Adresse e-mail", "E-Mail-Adresse"),
        newWordEntry("If you ever lose your invite code, Selnovan can email it to this address. It is kept only for that.", "Якщо ви втратите код запрошення, Selnovan може надіслати його на цю адресу. Вона зберігається лише для цього.", "Si vous perdez votre code d'invitation, Selnovan peut l'envoyer à cette adresse. Elle n'est gardée que pour cela.", "Wenn Sie Ihren Einladungscode verlieren, kann Selnovan ihn an diese Adresse mailen. Sie wird nur dafür gespeichert."),
        newWordEntry("Email me my invite code", "Надіслати мені код запрошення на пошту", "M'envoyer mon code d'invitation par e-mail", "Einladungscode per E-Mail senden"),
        newWordEntry("Recovery email saved", "Адресу для відновлення збережено", "E-mail de récupération enregistré", "Wiederherstellungs-E-Mail gespeichert"),
        newWordEntry("Recovery email removed", "Адресу для відновлення видалено", "E-mail de récupération supprimé", "Wiederherstellungs-E-Mail entfernt"),
        newWordEntry("Your data", "Ваші дані", "Vos données", "Ihre Daten"),
        newWordEntry("Delete my data from the server", "Видалити мої дані з сервера", "Supprimer mes données du serveur", "Meine Daten vom Server löschen"),
        newWordEntry("Delete my data from the server?", "Видалити мої дані з сервера?", "Supprimer mes données du serveur ?", "Meine Daten vom Server löschen?"),
        newWordEntry("Delete my synced data (profiles, favourites, positions, recovery email). Sync is switched off here.", "Видалити мої синхронізовані дані (профілі, обране, позиції, пошту для відновлення). Синхронізацію тут буде вимкнено.", "Supprimer mes données synchronisées (profils, favoris, positions, e-mail de récupération). La synchronisation est désactivée ici.", "Meine synchronisierten Daten löschen (Profile, Favoriten, Positionen, Wiederherstellungs-E-Mail). Der Sync wird hier ausgeschaltet."),
        newWordEntry("Choose what to delete. Your own logins and files on this phone are not touched.", "Оберіть, що видалити. Ваші власні логіни та файли на цьому телефоні не зачіпаються.", "Choisissez ce qu'il faut supprimer. Vos identifiants et fichiers sur ce téléphone ne sont pas touchés.", "Wählen Sie, was gelöscht werden soll. Ihre eigenen Logins und Dateien auf diesem Handy bleiben unberührt."),
        newWordEntry("Removes your synced profiles, favourites and positions from the Selnovan server. You can also do this on the web: selnovan.mwphosting.com/delete", "Видаляє ваші синхронізовані профілі, обране та позиції із сервера Selnovan. Це також можна зробити в інтернеті: codes.example/delete", "Supprime vos profils, favoris et positions synchronisés du serveur Selnovan. Vous pouvez aussi le faire sur le web : codes.example/delete", "Entfernt Ihre synchronisierten Profile, Favoriten und Positionen vom Selnovan-Server. Das geht auch im Web: codes.example/delete"),
        newWordEntry("Delete everything, including the invite code (permanent)", "Видалити все, включно з кодом запрошення (безповоротно)", "Tout supprimer, y compris le code d'invitation (définitif)", "Alles löschen, auch den Einladungscode (endgültig)"),
        newWordEntry("Delete everything for good?", "Видалити все назавжди?", "Tout supprimer définitivement ?", "Alles endgültig löschen?"),
        newWordEntry("This removes every device on your invite code and the code itself. It cannot be undone, and this phone asks for an invite code again.", "Це видалить усі пристрої з вашим кодом запрошення та сам код. Скасувати це неможливо, і телефон знову запитає код запрошення.", "Cela supprime tous les appareils liés à votre code d'invitation ainsi que le code lui-même. C'est irréversible et ce téléphone redemandera un code d'invitation.", "Das entfernt alle Geräte Ihres Einladungscodes und den Code selbst. Es lässt sich nicht rückgängig machen, und dieses Handy fragt wieder nach einem Einladungscode."),
        newWordEntry("Yes, delete everything", "Так, видалити все", "Oui, tout supprimer", "Ja, alles löschen"),
        newWordEntry("No, keep it", "Ні, залишити", "Non, garder", "Nein, behalten"),
        newWordEntry("It is removed from this device and from your other devices through sync. What you watched from it is cleared.", "Його буде видалено з цього пристрою та з інших ваших пристроїв через синхронізацію. Історію переглядів з нього буде очищено.", "Il est supprimé de cet appareil et de vos autres appareils via la synchronisation. Ce que vous en avez regardé est effacé.", "Es wird von diesem Gerät und per Sync von Ihren anderen Geräten entfernt. Was Sie damit gesehen haben, wird gelöscht."),
        newWordEntry("Check for updates when Selnovan opens", "Перевіряти оновлення під час запуску Selnovan", "Rechercher des mises à jour à l'ouverture de Selnovan", "Beim Start von Selnovan nach Updates suchen"),
        newWordEntry("You are asked before anything is installed", "Вас запитають перед будь-якою установкою", "On vous demande avant toute installation", "Sie werden gefragt, bevor etwas installiert wird"),
        newWordEntry("Check for updates now", "Перевірити оновлення зараз", "Rechercher des mises à jour maintenant", "Jetzt nach Updates suchen"),
        newWordEntry("This product uses the TMDB API but is not endorsed or certified by TMDB.", "Цей продукт використовує TMDB API, але не схвалений і не сертифікований TMDB.", "Ce produit utilise l'API TMDB mais n'est ni approuvé ni certifié par TMDB.", "Dieses Produkt nutzt die TMDB-API, wird von TMDB aber weder unterstützt noch zertifiziert."),
        newWordEntry("Rebuild the list", "Перебудувати список", "Reconstruire la liste", "Liste neu aufbauen"),
        newWordEntry("Rebuild the movie and series lists", "Перебудувати списки фільмів і серіалів", "Reconstruire les listes de films et séries", "Film- und Serienlisten neu aufbauen"),
        newWordEntry("Use this if Movies, Series or Search look empty or wrong", "Використовуйте, якщо фільми, серіали чи пошук порожні або неправильні", "À utiliser si Films, Séries ou la recherche semblent vides ou incorrects", "Nutzen Sie dies, wenn Filme, Serien oder die Suche leer oder falsch aussehen"),
        newWordEntry("Refresh the channel list now", "Оновити список каналів зараз", "Actualiser la liste des chaînes maintenant", "Senderliste jetzt aktualisieren"),
        newWordEntry("Refreshing the channel list...", "Оновлення списку каналів…", "Actualisation de la liste des chaînes…", "Senderliste wird aktualisiert…"),
        newWordEntry("Rebuilding the movie and series lists... (about a minute)", "Перебудова списків фільмів і серіалів… (приблизно хвилина)", "Reconstruction des listes de films et séries… (environ une minute)", "Film- und Serienlisten werden neu aufgebaut… (etwa eine Minute)"),
        newWordEntry("Swipe up or down to change channel", "Проведіть вгору чи вниз, щоб змінити канал", "Glissez vers le haut ou le bas pour changer de chaîne", "Nach oben oder unten wischen, um den Sender zu wechseln"),
        newWordEntry("From the start", "З початку", "Depuis le début", "Von Anfang an"),
        newWordEntry("Turn the timer off", "Вимкнути таймер", "Désactiver la minuterie", "Timer ausschalten"),
        newWordEntry("Now playing", "Зараз грає", "En cours de lecture", "Läuft gerade"),
        newWordEntry("Playing from this list", "Відтворюється з цього списку", "Lecture depuis cette liste", "Wiedergabe aus dieser Liste"),
        newWordEntry("No programme information right now", "Зараз немає інформації про програму", "Pas d'informations sur le programme pour l'instant", "Derzeit keine Programminformationen"),
        newWordEntry("Selnovan cannot play this file.", "Selnovan не може відтворити цей файл.", "Selnovan ne peut pas lire ce fichier.", "Selnovan kann diese Datei nicht abspielen."),
        newWordEntry("This title cannot be played.", "Цей запис неможливо відтворити.", "Ce titre ne peut pas être lu.", "Dieser Titel kann nicht abgespielt werden."),
        newWordEntry("This channel has no address.", "У цього каналу немає адреси.", "Cette chaîne n'a pas d'adresse.", "Dieser Sender hat keine Adresse."),
        newWordEntry("No picture after 20 seconds. Tap to try again.", "Немає зображення за 20 секунд. Торкніться, щоб спробувати ще раз.", "Pas d'image après 20 secondes. Touchez pour réessayer.", "Nach 20 Sekunden kein Bild. Tippen, um es erneut zu versuchen."),
        newWordEntry("Another stream is already using this account's connection.", "Інший потік уже використовує підключення цього облікового запису.", "Un autre flux utilise déjà la connexion de ce compte.", "Ein anderer Stream nutzt bereits die Verbindung dieses Kontos."),
        newWordEntry("Sleep timer: playback stopped", "Таймер сну: відтворення зупинено", "Minuterie de veille : lecture arrêtée", "Schlaftimer: Wiedergabe gestoppt"),
        newWordEntry("Next episode in", "Наступна серія через", "Épisode suivant dans", "Nächste Folge in"),
        newWordEntry("Open this show", "Відкрити цей серіал", "Ouvrir cette série", "Diese Serie öffnen"),
        newWordEntry("Watch now", "Дивитися зараз", "Regarder maintenant", "Jetzt ansehen"),
        newWordEntry("Loading episodes...", "Завантаження серій…", "Chargement des épisodes…", "Folgen werden geladen…"),
        newWordEntry("No episodes found.", "Серій не знайдено.", "Aucun épisode trouvé.", "Keine Folgen gefunden."),
        newWordEntry("New episodes", "Нові серії", "Nouveaux épisodes", "Neue Folgen"),
        newWordEntry("What's new", "Що нового", "Nouveautés", "Neuigkeiten"),
        newWordEntry("Update now", "Оновити зараз", "Mettre à jour maintenant", "Jetzt aktualisieren"),
        newWordEntry("Try again", "Спробувати ще раз", "Réessayer", "Erneut versuchen"),
        newWordEntry("Look again", "Шукати ще раз", "Chercher à nouveau", "Erneut suchen"),
        newWordEntry("Search channels", "Пошук каналів", "Rechercher des chaînes", "Sender suchen"),
        newWordEntry("Search channels and programmes", "Пошук каналів і програм", "Rechercher des chaînes et programmes", "Sender und Sendungen suchen"),
        newWordEntry("Find a film or recording by title", "Знайдіть фільм чи запис за назвою", "Trouvez un film ou un enregistrement par titre", "Film oder Aufnahme nach Titel suchen"),
        newWordEntry("Title or author", "Назва або автор", "Titre ou auteur", "Titel oder Autor"),
        newWordEntry("Show name", "Назва шоу", "Nom de l'émission", "Name der Sendung"),
        newWordEntry("Station name", "Назва станції", "Nom de la station", "Sendername"),
        newWordEntry("RSS address (https://...)", "RSS-адреса (https://...)", "Adresse RSS (https://...)", "RSS-Adresse (https://...)"),
        newWordEntry("Paste the RSS address of a show to follow it.", "Вставте RSS-адресу шоу, щоб стежити за ним.", "Collez l'adresse RSS d'une émission pour la suivre.", "Fügen Sie die RSS-Adresse einer Sendung ein, um ihr zu folgen."),
        newWordEntry("Type a show name and tap Search.", "Введіть назву шоу й торкніться «Пошук».", "Saisissez un nom d'émission et touchez Rechercher.", "Geben Sie einen Sendungsnamen ein und tippen Sie auf Suchen."),
        newWordEntry("Type a station name and tap Search.", "Введіть назву станції й торкніться «Пошук».", "Saisissez un nom de station et touchez Rechercher.", "Geben Sie einen Sendernamen ein und tippen Sie auf Suchen."),
        newWordEntry("Type a title and tap Search.", "Введіть назву й торкніться «Пошук».", "Saisissez un titre et touchez Rechercher.", "Geben Sie einen Titel ein und tippen Sie auf Suchen."),
        newWordEntry("Type a title or an author and tap Search.", "Введіть назву чи автора й торкніться «Пошук».", "Saisissez un titre ou un auteur et touchez Rechercher.", "Geben Sie einen Titel oder Autor ein und tippen Sie auf Suchen."),
        newWordEntry("Preparing search...", "Підготовка пошуку…", "Préparation de la recherche…", "Suche wird vorbereitet…"),
        newWordEntry("Preparing the full list...", "Підготовка повного списку…", "Préparation de la liste complète…", "Vollständige Liste wird vorbereitet…"),
        newWordEntry("Getting this ready (once, then it is instant)...", "Готуємо це (один раз, далі миттєво)…", "Préparation en cours (une seule fois, ensuite c'est instantané)…", "Wird vorbereitet (einmal, danach geht es sofort)…"),
        newWordEntry("Opening the guide...", "Відкриття телепрограми…", "Ouverture du guide…", "Programm wird geöffnet…"),
        newWordEntry("Loading the channel list...", "Завантаження списку каналів…", "Chargement de la liste des chaînes…", "Senderliste wird geladen…"),
        newWordEntry("Downloading channels...", "Завантаження каналів…", "Téléchargement des chaînes…", "Sender werden geladen…"),
        newWordEntry("Downloading the categories...", "Завантаження категорій…", "Téléchargement des catégories…", "Kategorien werden geladen…"),
        newWordEntry("Reading the channels...", "Читання каналів…", "Lecture des chaînes…", "Sender werden gelesen…"),
        newWordEntry("Sorting the channels...", "Сортування каналів…", "Tri des chaînes…", "Sender werden sortiert…"),
        newWordEntry("Preparing the guide", "Підготовка телепрограми", "Préparation du guide", "Programm wird vorbereitet"),
        newWordEntry("No guide is available from your provider.", "Ваш постачальник не надає телепрограми.", "Votre fournisseur ne propose pas de guide.", "Ihr Anbieter bietet kein Programm an."),
        newWordEntry("The guide needs a provider with an account login. Playlist links have no guide here.", "Для телепрограми потрібен постачальник із логіном облікового запису. Посилання на плейлисти тут її не мають.", "Le guide nécessite un fournisseur avec identifiant de compte. Les liens de playlist n'ont pas de guide ici.", "Das Programm braucht einen Anbieter mit Konto-Login. Playlist-Links haben hier kein Programm."),
        newWordEntry("No channels with a guide here.", "Тут немає каналів із телепрограмою.", "Aucune chaîne avec guide ici.", "Hier gibt es keine Sender mit Programm."),
        newWordEntry("No channels here.", "Тут немає каналів.", "Aucune chaîne ici.", "Hier gibt es keine Sender."),
        newWordEntry("No books here.", "Тут немає книг.", "Aucun livre ici.", "Hier gibt es keine Bücher."),
        newWordEntry("No shows here.", "Тут немає шоу.", "Aucune émission ici.", "Hier gibt es keine Sendungen."),
        newWordEntry("No stations here.", "Тут немає станцій.", "Aucune station ici.", "Hier gibt es keine Sender."),
        newWordEntry("No books yet.\nOpen a book and tap Add to my books.", "Книг ще немає.\nВідкрийте книгу й торкніться «Додати до моїх книг».", "Pas encore de livres.\nOuvrez un livre et touchez Ajouter à mes livres.", "Noch keine Bücher.\nÖffnen Sie ein Buch und tippen Sie auf „Zu meinen Büchern“."),
        newWordEntry("Add to my books", "Додати до моїх книг", "Ajouter à mes livres", "Zu meinen Büchern"),
        newWordEntry("My books", "Мої книги", "Mes livres", "Meine Bücher"),
        newWordEntry("No favourite stations yet.\nTap the heart next to a station to keep it here.", "Обраних станцій ще немає.\nТоркніться серця біля станції, щоб зберегти її тут.", "Pas encore de stations favorites.\nTouchez le cœur à côté d'une station pour la garder ici.", "Noch keine Lieblingssender.\nTippen Sie auf das Herz neben einem Sender, um ihn hier zu behalten."),
        newWordEntry("You do not follow any show yet.\nOpen a show and tap Follow.", "Ви ще не стежите за жодним шоу.\nВідкрийте шоу й торкніться «Стежити».", "Vous ne suivez encore aucune émission.\nOuvrez une émission et touchez Suivre.", "Sie folgen noch keiner Sendung.\nÖffnen Sie eine Sendung und tippen Sie auf Folgen."),
        newWordEntry("Follow a show and its newest episodes appear here.", "Стежте за шоу, і його найновіші серії з'являться тут.", "Suivez une émission et ses derniers épisodes apparaîtront ici.", "Folgen Sie einer Sendung, und ihre neuesten Folgen erscheinen hier."),
        newWordEntry("Follow shows and carry on where you stopped", "Стежте за шоу й продовжуйте з того місця, де зупинилися", "Suivez des émissions et reprenez là où vous vous êtes arrêté", "Folgen Sie Sendungen und machen Sie dort weiter, wo Sie aufgehört haben"),
        newWordEntry("Nothing found.", "Нічого не знайдено.", "Rien trouvé.", "Nichts gefunden."),
        newWordEntry("Nothing here.", "Тут нічого немає.", "Rien ici.", "Hier ist nichts."),
        newWordEntry("Nothing here.\nThe full list may be incomplete.", "Тут нічого немає.\nПовний список може бути неповним.", "Rien ici.\nLa liste complète est peut-être incomplète.", "Hier ist nichts.\nDie vollständige Liste ist möglicherweise unvollständig."),
        newWordEntry("Nothing playable was found here.", "Тут не знайдено нічого, що можна відтворити.", "Rien de lisible n'a été trouvé ici.", "Hier wurde nichts Abspielbares gefunden."),
        newWordEntry("Nothing to show yet.", "Поки нічого показувати.", "Rien à afficher pour l'instant.", "Noch nichts anzuzeigen."),
        newWordEntry("Could not open this.", "Не вдалося відкрити це.", "Impossible d'ouvrir ceci.", "Das konnte nicht geöffnet werden."),
        newWordEntry("Could not open this one.\nCheck the internet connection.", "Не вдалося відкрити це.\nПеревірте інтернет-з'єднання.", "Impossible d'ouvrir ceci.\nVérifiez la connexion Internet.", "Das konnte nicht geöffnet werden.\nPrüfen Sie die Internetverbindung."),
        newWordEntry("Could not load the books.\nCheck the internet connection.", "Не вдалося завантажити книги.\nПеревірте інтернет-з'єднання.", "Impossible de charger les livres.\nVérifiez la connexion Internet.", "Die Bücher konnten nicht geladen werden.\nPrüfen Sie die Internetverbindung."),
        newWordEntry("Could not load the episodes.\nCheck the internet connection.", "Не вдалося завантажити серії.\nПеревірте інтернет-з'єднання.", "Impossible de charger les épisodes.\nVérifiez la connexion Internet.", "Die Folgen konnten nicht geladen werden.\nPrüfen Sie die Internetverbindung."),
        newWordEntry("Could not load the list.\nCheck the internet connection.", "Не вдалося завантажити список.\nПеревірте інтернет-з'єднання.", "Impossible de charger la liste.\nVérifiez la connexion Internet.", "Die Liste konnte nicht geladen werden.\nPrüfen Sie die Internetverbindung."),
        newWordEntry("Could not load the shows.\nCheck the internet connection.", "Не вдалося завантажити шоу.\nПеревірте інтернет-з'єднання.", "Impossible de charger les émissions.\nVérifiez la connexion Internet.", "Die Sendungen konnten nicht geladen werden.\nPrüfen Sie die Internetverbindung."),
        newWordEntry("Could not load the stations.\nCheck the internet connection.", "Не вдалося завантажити станції.\nПеревірте інтернет-з'єднання.", "Impossible de charger les stations.\nVérifiez la connexion Internet.", "Die Sender konnten nicht geladen werden.\nPrüfen Sie die Internetverbindung."),
        newWordEntry("Could not check for updates.", "Не вдалося перевірити оновлення.", "Impossible de rechercher des mises à jour.", "Die Suche nach Updates ist fehlgeschlagen."),
        newWordEntry("The update could not be installed.", "Не вдалося встановити оновлення.", "La mise à jour n'a pas pu être installée.", "Das Update konnte nicht installiert werden."),
        newWordEntry("Allow Selnovan to install updates on the next screen, then come back and tap Update again.", "Дозвольте Selnovan встановлювати оновлення на наступному екрані, потім поверніться й торкніться «Оновити» ще раз.", "Autorisez Selnovan à installer des mises à jour sur l'écran suivant, puis revenez et touchez Mettre à jour.", "Erlauben Sie Selnovan auf dem nächsten Bildschirm, Updates zu installieren, kommen Sie dann zurück und tippen Sie erneut auf Aktualisieren."),
        newWordEntry("The installer is open. Follow its steps; Selnovan opens again when it is done.", "Інсталятор відкрито. Виконайте його кроки; Selnovan відкриється знову, коли все буде готово.", "Le programme d'installation est ouvert. Suivez ses étapes ; Selnovan se rouvrira à la fin.", "Das Installationsprogramm ist geöffnet. Folgen Sie den Schritten; Selnovan öffnet sich danach wieder."),
        newWordEntry("Your own Plex server", "Ваш власний сервер Plex", "Votre propre serveur Plex", "Ihr eigener Plex-Server"),
        newWordEntry("Are you on your home Wi-Fi?", "Ви у своїй домашній мережі Wi-Fi?", "Êtes-vous sur votre Wi-Fi domestique ?", "Sind Sie in Ihrem Heim-WLAN?"),
        newWordEntry("The first time this can take a little while.", "Вперше це може тривати трохи довше.", "La première fois, cela peut prendre un moment.", "Beim ersten Mal kann das etwas dauern."),
        newWordEntry("The full list is prepared once (about a minute), then it is instant.", "Повний список готується один раз (приблизно хвилину), далі все миттєво.", "La liste complète est préparée une seule fois (environ une minute), ensuite c'est instantané.", "Die vollständige Liste wird einmal aufgebaut (etwa eine Minute), danach geht es sofort."),
        newWordEntry("Add more", "Додати ще", "En ajouter", "Mehr hinzufügen"),
        newWordEntry("Auto fill", "Автозаповнення", "Remplissage auto", "Automatisch füllen"),
        newWordEntry("Skip: use profiles only", "Пропустити: лише профілі", "Passer : profils uniquement", "Überspringen: nur Profile"),
        newWordEntry("Cast", "У ролях", "Distribution", "Besetzung")
    );

    // Splits a text into leading symbols, the words and trailing marks.
    private static final Regex edge = new Regex("^([^\\p{L}\\p{N}]*)(.*?)([\\s✓⏭×]*)$", RegexOption.DOT_MATCHES_ALL);
    /**
     * The list order fixes the index mapping: index 3 reads the ES map, 4 IT, 5 NL, 6 PT, 7 PL and
     * 8 TR, because word and template subtract 3 before looking up a position.
     */
    private static final List<Map<String, String>> EXTRA_WORDS = xi1.x(new Map[]{I18nEsKt.getES_WORDS(),
            I18nItKt.getIT_WORDS(), I18nNlKt.getNL_WORDS(), I18nPtKt.getPT_WORDS(), I18nPlKt.getPL_WORDS(),
            I18nTrKt.getTR_WORDS()});

    /**
     * The extra-language template maps, in the order of EXTRA_WORDS. Es, Pl and Tr state none yet.
     */
    private static final List<Map<String, String>> EXTRA_TPL = xi1.x(new Map[]{I18nEsKt.getES_TEMPLATES(),
            I18nItKt.getIT_TEMPLATES(), I18nNlKt.getNL_TEMPLATES(), I18nPtKt.getPT_TEMPLATES(),
            I18nPlKt.getPL_TEMPLATES(), I18nTrKt.getTR_TEMPLATES()});

    /**
     * Every pattern that an EXTRA_TPL map is keyed by, once, in the order the maps give them. No
     * file states the built-in languages' outputs of a template, so those are null and passed over.
     */
    private static final List<Tpl> TEMPLATES = new ArrayList<>();

    static {
        LinkedHashSet<String> patterns = new LinkedHashSet<>();
        for (Map<String, String> map : EXTRA_TPL) {
            patterns.addAll(map.keySet());
        }
        for (String pattern : patterns) {
            TEMPLATES.add(t(pattern, null, null, null));
        }
    }

    /**
     * Public entry to the per-item mapper. The language index comes first so that a single string
     * can be mapped.
     */
    public static CharSequence translateAsCharSequence(int index, String s) {
        return translateList$lambda$0(index, s);
    }

    /**
     * Pairs a key with an array of three outputs, one for each of the built-in indexes 0 to 2.
     */
    private static final Pair newWordEntry(String key, String out0, String out1, String out2) {
        String[] outs = {out0, out1, out2};
        return new Pair(key, outs);
    }

    /**
     * DOT_MATCHES_ALL lets a template's groups capture text that spans line breaks.
     */
    private static final Tpl t(String pattern, String out0, String out1, String out2) {
        return new Tpl(new Regex(pattern, RegexOption.DOT_MATCHES_ALL), new String[]{out0, out1, out2});
    }

    // Fills the first matching template, translating each captured group into its {n} slot.
    private static final String template(String s, int index) {
        // Templates are tried in list order. A template that matches but has no output for this
        // language is passed over, and the search goes on to the next one.
        Iterator<Tpl> iterator = TEMPLATES.iterator();
        String result;
        MatchResult match;
        while (true) {
            if (!iterator.hasNext()) {
                // If no template both matches and has an output, the result is null, and translate
                // then returns the whole string unchanged.
                return null;
            }

            Tpl tpl = iterator.next();
            match = tpl.getRe().e(s);
            if (match == null) {
                continue;
            }

            result = null;
            // Indexes below 3 live in the built-in tables, the rest in the extra language maps.
            if (index < 3) {
                result = tpl.getOut()[index];
            } else {
                Map map = (Map)CollectionsKt.getOrNull(EXTRA_TPL, index - 3);
                if (map != null) {
                    // Extra-language maps are keyed by the exact regex source text, so any edit to a
                    // pattern has to be repeated in every EXTRA_TPL map, or that language loses the
                    // template.
                    String pattern = tpl.getRe().nativePattern.pattern();
                    result = (String)map.get(pattern);
                }
            }

            if (result != null) {
                break;
            }
        }

        // Group 0 is the whole match, so replacement starts at group 1. Each group is passed through
        // translateList and given to wr3.G together with its {n} token. For example, group 1 holding
        // "a, b" fills {1} with the two items translated separately.
        int size = match.getGroupValues().size();
        for (int group = 1; group < size; group++) {
            result = wr3.G(result, HashAndStringHelpers.concat("{", group, "}"),
                    translateList((String)match.getGroupValues().get(group), index));
        }

        return result;
    }

    /**
     * A negative index or a blank string returns the input itself, so an empty string is never
     * looked up.
     */
    public static final String tr(String s) {
        int index = AppLang.INSTANCE.getIndex();
        return index >= 0 && !StringsKt.isBlank(s) ? translate(s, index) : s;
    }

    /**
     * A whole-string match comes first, so entries that include symbols or trailing marks take
     * precedence over the stripped form.
     */
    private static final String translate(String s, int index) {
        String word = word(s, index);
        if (word != null) {
            return word;
        }

        // For example, "✓ Done ✓" splits into lead "✓ ", body "Done" and trail " ✓". Only the body
        // is translated, and the lead and trail are then joined back around the result.
        MatchResult match = edge.e(s);
        if (match != null) {
            String lead = (String)match.getGroupValues().get(1);
            String body = (String)match.getGroupValues().get(2);
            String trail = (String)match.getGroupValues().get(3);
            // A string made only of symbols leaves the body empty and is returned unchanged.
            if (body.length() != 0) {
                String translated = word(body, index);
                if (translated == null) {
                    translated = template(body, index);
                    if (translated == null) {
                        // If the body matches no word and no template, the whole original string is
                        // returned, never a partly translated one.
                        return s;
                    }
                }

                return HashAndStringHelpers.concat(lead, translated, trail);
            }
        }

        return s;
    }

    private static final String translateList(String s, int index) {
        // Lists joined with ", " are split, each item goes through the LambdaGroup built with index,
        // and the items are joined again with ", ". An item that does not translate keeps its
        // original text.
        if (StringsKt.contains(s, ", ", false)) {
            return CollectionsKt.r0(StringsKt.f0(s, new String[]{", "}), ", ", null, null,
                    new LambdaGroup(index, (byte)5), 30);
        }

        // Text without ", " is translated as one unit through the same rules as tr, but without the
        // blank check.
        return translate(s, index);
    }

    private static final CharSequence translateList$lambda$0(int index, String s) {
        return translate(s, index);
    }

    private static final String word(String s, int index) {
        // Indexes 0 to 2 pick a position in the three-entry arrays in WORDS. An unknown key gives
        // null, so the caller can fall back.
        if (index < 3) {
            String[] outs = WORDS.get(s);
            if (outs != null) {
                return outs[index];
            }

            return null;
        }

        // getOrNull makes an index past the last extra map, for example 9 with six maps, return null
        // instead of throwing.
        Map map = (Map)CollectionsKt.getOrNull(EXTRA_WORDS, index - 3);
        if (map != null) {
            return (String)map.get(s);
        }

        return null;
    }
}
