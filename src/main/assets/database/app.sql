CREATE TABLE LANGUAGE (l_code TEXT PRIMARY KEY, l_language1 TEXT NOT NULL);
INSERT INTO LANGUAGE VALUES ('EN', 'English'), ('ID', 'Bahasa Indonesia'), ('FR', 'Français'), ('DE', 'Deutsch'),
  ('ES', 'Español'), ('PT', 'Português'), ('RU', 'Русский'), ('TR', 'Türkçe'), ('TL', 'Tagalog'), ('TH', 'ไทย'),
  ('VI', 'Tiếng Việt'), ('AR', 'العربية'), ('MS', 'Bahasa Melayu');
